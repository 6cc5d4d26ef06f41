/*
 * Wraps provideStampCardCodeContract as a Factory. get() goes through the static proxy, which
 * builds a StampCardCodePresenter through the stored module and throws NullPointerException if
 * null comes back.
 */
package app.di.factory;

import app.tellenia.presenter.StampCardCodeContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStampCardCodeContractFactory implements Factory<StampCardCodeContract> {
  /**
   * Set once by the constructor and never reassigned.
   */
  private final DependencyModule module;

  public ProvideStampCardCodeContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideStampCardCodeContractFactory create(DependencyModule module) {
    return new ProvideStampCardCodeContractFactory(module);
  }

  public static StampCardCodeContract proxyProvideStampCardCodeContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStampCardCodeContract());
  }

  @Override
  public StampCardCodeContract get() {
    return proxyProvideStampCardCodeContract(module);
  }
}
