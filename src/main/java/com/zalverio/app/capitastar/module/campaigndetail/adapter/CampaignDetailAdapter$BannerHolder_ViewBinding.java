/*
 * Fills the banner row's pager and dot indicator fields after the base binding has handled the
 * divider, and on unbind clears them before the base clears the divider.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;

public class CampaignDetailAdapter$BannerHolder_ViewBinding extends
    CampaignDetailAdapter$BaseHolder_ViewBinding {

  private CampaignDetailAdapter.BannerHolder target;

  @UiThread
  public CampaignDetailAdapter$BannerHolder_ViewBinding(CampaignDetailAdapter.BannerHolder target, View source) {
    super(target, source);

    this.target = target;

    // The pager must be the looping pager type and the indicator a CarouselIndicatorView, or the
    // lookup fails with the quoted field name.
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.bannerPager,
        "field 'customViewPager'", CustomLoopingViewPager.class);
    target.mCarouselIndicatorView = Utils.findRequiredViewAsType(source,
        R.id.dot_indicator_container, "field 'mCarouselIndicatorView'",
        CarouselIndicatorView.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.BannerHolder target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.customViewPager = null;
    target.mCarouselIndicatorView = null;

    super.unbind();
  }
}
