/*
 * Dagger factory returning whatever DependencyModule.providePartnerListPresenter yields, calling
 * it again for each get().
 */
package app.di.factory;

import app.presenter.ourpartner.PartnerListPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePartnerListPresenterFactory implements Factory<PartnerListPresenter> {
  /**
   * The module is not null-checked on construction; a null one surfaces as NullPointerException
   * only inside get().
   */
  private final DependencyModule module;

  public ProvidePartnerListPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvidePartnerListPresenterFactory create(DependencyModule module) {
    return new ProvidePartnerListPresenterFactory(module);
  }

  /**
   * Rejects a null PartnerListPresenter with NullPointerException via checkNotNullFromProvides.
   */
  public static PartnerListPresenter proxyProvidePartnerListPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePartnerListPresenter());
  }

  @Override
  public PartnerListPresenter get() {
    return proxyProvidePartnerListPresenter(module);
  }
}
