/*
 * Dagger factory for CampaignPresenter: each get() calls
 * DependencyModule.provideCampaignPresenter() anew, and nothing is cached in this class.
 */
package app.di.factory;

import app.filter.CampaignPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCampaignPresenterFactory implements Factory<CampaignPresenter> {
  private final DependencyModule module;

  public ProvideCampaignPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideCampaignPresenterFactory create(DependencyModule module) {
    return new ProvideCampaignPresenterFactory(module);
  }

  public static CampaignPresenter proxyProvideCampaignPresenter(DependencyModule instance) {
    // A null result throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignPresenter());
  }

  @Override
  public CampaignPresenter get() {
    return proxyProvideCampaignPresenter(module);
  }
}
