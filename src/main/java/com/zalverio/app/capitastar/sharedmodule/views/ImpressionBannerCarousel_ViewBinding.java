/*
 * Binds the carousel's five annotated fields to views found by id in the inflated layout, and
 * nulls them again on unbind. Each lookup throws with the quoted field name when a required view
 * is missing or, for typed lookups, of the wrong type. unbind clears target first, so it may run
 * only once; a second call finds target null and throws IllegalStateException.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class ImpressionBannerCarousel_ViewBinding implements Unbinder {
    private ImpressionBannerCarousel target;

    public ImpressionBannerCarousel_ViewBinding(ImpressionBannerCarousel target, View source) {
        this.target = target;

        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_section_title, "field 'mTitleTextView'", CustomTextView.class);
        target.customViewPager = Utils.findRequiredViewAsType(source, R.id.bannerPager, "field 'customViewPager'", CustomLoopingViewPager.class);
        target.mCarouselIndicatorView = Utils.findRequiredViewAsType(source, R.id.dot_indicator_container, "field 'mCarouselIndicatorView'", CarouselIndicatorView.class);
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title_sub, "field 'mSubTitle'", CustomTextView.class);
        // The container is looked up as a plain View, so no type check applies.
        target.mContainerTitle = Utils.findRequiredView(source, R.id.container_title, "field 'mContainerTitle'");
    }

    @Override
    public void unbind() {
        ImpressionBannerCarousel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTextView = null;
        target.customViewPager = null;
        target.mCarouselIndicatorView = null;
        target.mSubTitle = null;
        target.mContainerTitle = null;
    }
}
