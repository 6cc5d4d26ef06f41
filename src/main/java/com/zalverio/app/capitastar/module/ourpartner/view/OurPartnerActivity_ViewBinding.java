/*
 * Connects OurPartnerActivity's annotated fields to the views in its layout and sends taps on the
 * search spinner to onSearchBoxClick. unbind reverses all of this.
 */
package com.zalverio.app.capitastar.module.ourpartner.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class OurPartnerActivity_ViewBinding implements Unbinder {
  private OurPartnerActivity target;

  /**
   * Kept so that unbind can detach the click listener from the spinner.
   */
  private View viewSearchBox;

  /**
   * A required view that is missing or of the wrong type throws an exception here, while binding
   * is still happening.
   */
  public OurPartnerActivity_ViewBinding(final OurPartnerActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.bannerPager, "field 'customViewPager'", CustomLoopingViewPager.class);
    target.mCarouselIndicatorView = Utils.findRequiredViewAsType(source, R.id.dot_indicator_container, "field 'mCarouselIndicatorView'", CarouselIndicatorView.class);
    target.mContainerBanner = Utils.findRequiredViewAsType(source, R.id.our_partner_banner, "field 'mContainerBanner'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CustomTabLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.container_progress_bar, "field 'mProgressBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.spinner_search_our_partner, "method 'onSearchBoxClick'");
    viewSearchBox = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the search box only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBoxClick();
      }
    });
  }

  @Override
  public void unbind() {
    OurPartnerActivity target = this.target;
    // A second unbind call throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.customViewPager = null;
    target.mCarouselIndicatorView = null;
    target.mContainerBanner = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mProgressBar = null;

    // Removing the listener drops the spinner's reference to the anonymous listener, which holds
    // the activity.
    viewSearchBox.setOnClickListener(null);
    viewSearchBox = null;
  }
}
