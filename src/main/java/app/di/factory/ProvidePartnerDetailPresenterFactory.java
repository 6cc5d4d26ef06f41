/*
 * Connects DependencyModule.providePartnerDetailPresenter to Dagger's Factory contract; each get()
 * triggers a fresh module call, so reuse depends on the module.
 */
package app.di.factory;

import app.presenter.ourpartner.PartnerDetailPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePartnerDetailPresenterFactory implements Factory<PartnerDetailPresenter> {
  private final DependencyModule module;

  public ProvidePartnerDetailPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvidePartnerDetailPresenterFactory create(DependencyModule module) {
    return new ProvidePartnerDetailPresenterFactory(module);
  }

  /**
   * Static so component code can call it directly with a module; a null presenter throws
   * NullPointerException here.
   */
  public static PartnerDetailPresenter proxyProvidePartnerDetailPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePartnerDetailPresenter());
  }

  @Override
  public PartnerDetailPresenter get() {
    // Nothing is memoized.
    return proxyProvidePartnerDetailPresenter(module);
  }
}
