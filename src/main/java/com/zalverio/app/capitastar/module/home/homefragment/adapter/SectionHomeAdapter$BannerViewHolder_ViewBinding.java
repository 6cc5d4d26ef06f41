/*
 * Looks up the banner holder's title, subtitle, looping pager, dot indicator and divider views in
 * its layout, stores them on the holder, and nulls them all on unbind. The constructor runs the
 * base binding first. Unbind clears this class's fields before handing off to the base, so a
 * second unbind fails at this class's own check.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;

public class SectionHomeAdapter$BannerViewHolder_ViewBinding extends SectionHomeAdapter$BaseHomeViewHolder_ViewBinding {
  /**
   * Kept apart from the base class's reference so this class can tell, by its being null, that its
   * own fields were already cleared.
   */
  private SectionHomeAdapter.BannerViewHolder viewHolder3;

  public SectionHomeAdapter$BannerViewHolder_ViewBinding(SectionHomeAdapter.BannerViewHolder viewHolder3,
      View view) {
    super(viewHolder3, view);

    this.viewHolder3 = viewHolder3;

    viewHolder3.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.tv_section_title, "field 'mTitleTextView'", TextView.class);
    viewHolder3.customViewPager = Utils.findRequiredViewAsType(view, R.id.bannerPager, "field 'customViewPager'", CustomLoopingViewPager.class);
    viewHolder3.mCarouselIndicatorView = Utils.findRequiredViewAsType(view, R.id.dot_indicator_container, "field 'mCarouselIndicatorView'", CarouselIndicatorView.class);
    viewHolder3.mSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_section_title_sub, "field 'mSubTitle'", TextView.class);
    // Rebinds the divider that the base bound as optional, this time as required: a banner layout
    // without divider_container throws here instead of leaving the field null.
    viewHolder3.mDividerContainer = Utils.findRequiredViewAsType(view, R.id.divider_container, "field 'mDividerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SectionHomeAdapter.BannerViewHolder viewHolder3 = this.viewHolder3;
    if (viewHolder3 == null) throw new IllegalStateException("Bindings already cleared.");
    this.viewHolder3 = null;

    viewHolder3.mTitleTextView = null;
    viewHolder3.customViewPager = null;
    viewHolder3.mCarouselIndicatorView = null;
    viewHolder3.mSubTitle = null;
    viewHolder3.mDividerContainer = null;

    super.unbind();
  }
}
