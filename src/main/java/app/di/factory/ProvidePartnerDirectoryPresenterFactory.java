/*
 * Provides PartnerDirectoryPresenter to Dagger by passing the held DependencyModule to
 * providePartnerDirectoryPresenter on each get(), keeping no earlier result.
 */
package app.di.factory;

import app.presenter.ourpartner.PartnerDirectoryPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePartnerDirectoryPresenterFactory implements Factory<PartnerDirectoryPresenter> {
  private final DependencyModule module;

  public ProvidePartnerDirectoryPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Static shorthand for the constructor.
   */
  public static ProvidePartnerDirectoryPresenterFactory create(DependencyModule module) {
    return new ProvidePartnerDirectoryPresenterFactory(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module returns null, so
   * consumers never receive a null presenter from this path.
   */
  public static PartnerDirectoryPresenter proxyProvidePartnerDirectoryPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePartnerDirectoryPresenter());
  }

  @Override
  public PartnerDirectoryPresenter get() {
    return proxyProvidePartnerDirectoryPresenter(module);
  }
}
