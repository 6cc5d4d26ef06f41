/*
 * Builds the injector that gives a DealDetailMainActivity its presenter. Callers use builder(),
 * may pass a DealDetailModule, and call build(). The injector's inject() asks the module for a
 * presenter and hands it to the activity.
 */
package app.dealdetail.di;

import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DealDetailComponent {
  private DealDetailComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private DealDetailModule dealDetailModule;

    /**
     * A module left unset is replaced by a default DealDetailModule, so builder().build() alone
     * works.
     */
    public DealDetailActivityInjector build() {
      if (dealDetailModule == null) {
        dealDetailModule = new DealDetailModule();
      }
      return new DealDetailComponentImpl(dealDetailModule);
    }

    public Builder dealDetailModule(DealDetailModule module) {
      // Passing null fails here at once rather than later during injection.
      dealDetailModule = Preconditions.checkNotNull(module);
      return this;
    }

    private Builder() {
    }
  }

  private static final class DealDetailComponentImpl implements DealDetailActivityInjector {
    private final DealDetailComponentImpl dealDetailComponentImpl = this;
    private final DealDetailModule dealDetailModule;

    private DealDetailMainActivity injectDealDetailMainActivity(DealDetailMainActivity activity) {
      // The module is asked again on each inject call, so each activity gets whatever instance
      // provideDealDetail returns at that time.
      DealDetailMainActivity_MembersInjector.injectPresenter(activity, DealDetailModuleFactory.proxyProvideDealDetail(dealDetailModule));
      return activity;
    }

    @Override
    public void inject(DealDetailMainActivity activity) {
      injectDealDetailMainActivity(activity);
    }

    private DealDetailComponentImpl(DealDetailModule dealDetailModule) {
      this.dealDetailModule = dealDetailModule;
    }
  }
}
