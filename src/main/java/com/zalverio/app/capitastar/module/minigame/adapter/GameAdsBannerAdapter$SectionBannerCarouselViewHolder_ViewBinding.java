/*
 * Binds the two carousel views of a banner row, the looping pager and its dot indicator, after the
 * base binding has attached the divider. unbind reverses this: it drops the pager and indicator
 * references, then lets the base binding drop the divider and clear its own target.
 */
package com.zalverio.app.capitastar.module.minigame.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;

public class GameAdsBannerAdapter$SectionBannerCarouselViewHolder_ViewBinding extends GameAdsBannerAdapter$BaseHolder_ViewBinding {
  private GameAdsBannerAdapter.SectionBannerCarouselViewHolder target;

  @UiThread
  public GameAdsBannerAdapter$SectionBannerCarouselViewHolder_ViewBinding(GameAdsBannerAdapter.SectionBannerCarouselViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Fails with IllegalStateException if bannerPager is missing or is not a
    // CustomLoopingViewPager; the dot indicator on the next line is checked the same way.
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.bannerPager, "field 'customViewPager'", CustomLoopingViewPager.class);
    target.mCarouselIndicatorView = Utils.findRequiredViewAsType(source, R.id.dot_indicator_container, "field 'mCarouselIndicatorView'", CarouselIndicatorView.class);
  }

  @Override
  public void unbind() {
    GameAdsBannerAdapter.SectionBannerCarouselViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customViewPager = null;
    target.mCarouselIndicatorView = null;

    // Runs last, so the divider is cleared after the carousel views and the base class still
    // applies its own already-cleared check.
    super.unbind();
  }
}
