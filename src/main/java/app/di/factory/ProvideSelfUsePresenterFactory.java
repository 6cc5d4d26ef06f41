/*
 * Dagger factory for app.dranoto.list.SelfUsePresenter. get() forwards to the static proxy, which
 * gets a new SelfUsePresenterImpl from the module and null-checks it.
 */
package app.di.factory;

import app.dranoto.list.SelfUsePresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSelfUsePresenterFactory implements Factory<SelfUsePresenter> {
  private final DependencyModule module;

  public ProvideSelfUsePresenterFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Only stores the module; no presenter is built until get() is called.
   */
  public static ProvideSelfUsePresenterFactory create(DependencyModule module) {
    return new ProvideSelfUsePresenterFactory(module);
  }

  public static SelfUsePresenter proxyProvideSelfUsePresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSelfUsePresenter());
  }

  @Override
  public SelfUsePresenter get() {
    return proxyProvideSelfUsePresenter(module);
  }
}
