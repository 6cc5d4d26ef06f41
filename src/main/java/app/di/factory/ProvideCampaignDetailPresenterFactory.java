/*
 * Dagger factory for CampaignDetailPresenter: get() goes through the static method, which asks
 * DependencyModule on every call, so whether each call yields the same presenter depends on the
 * module.
 */
package app.di.factory;

import com.zalverio.app.capitastar.module.campaigndetail.presenter.CampaignDetailPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCampaignDetailPresenterFactory implements Factory<CampaignDetailPresenter> {
  private final DependencyModule module;

  public ProvideCampaignDetailPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideCampaignDetailPresenterFactory create(DependencyModule module) {
    return new ProvideCampaignDetailPresenterFactory(module);
  }

  public static CampaignDetailPresenter proxyProvideCampaignDetailPresenter(DependencyModule instance) {
    // Throws NullPointerException when provideCampaignDetailPresenter() returns null, so the
    // failure shows where the presenter is provided.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignDetailPresenter());
  }

  @Override
  public CampaignDetailPresenter get() {
    return proxyProvideCampaignDetailPresenter(module);
  }
}
