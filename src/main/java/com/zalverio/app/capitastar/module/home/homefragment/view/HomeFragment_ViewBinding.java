/*
 * Binds sixteen views from an inflated layout into a HomeFragment's fields when it is constructed,
 * and sets the same fields back to null on unbind. Each binding object is meant to be unbound
 * once. unbind clears target first, so a second call throws instead of touching a fragment whose
 * views were already released. Every lookup is required, so a layout missing any of these ids
 * fails during construction rather than later, when the field is used.
 */
package com.zalverio.app.capitastar.module.home.homefragment.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FitXCropYImageView;
import com.zalverio.app.capitastar.customviews.MyCoordinatorLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.HomeToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.HomeWalletView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import github.hotstu.autoskeleton.SkeletonFrameLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value marks the bindings as already cleared.
     */
    private HomeFragment target;

    /**
     * Each lookup finds the id in source and casts the view to the field's type. The string names
     * the field, so the error for a missing or wrongly typed view says which field failed.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", HomeToolbarView.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        // shadow_view, toolbar_overlay and viewWhiteBg are bound with findRequiredView, which
        // checks only that the view exists, so no type check is made for them.
        target.mShadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView'");
        target.mHomeWalletView = Utils.findRequiredViewAsType(source, R.id.home_wallet_view, "field 'mHomeWalletView'", HomeWalletView.class);
        target.mRecyclerViewHome = Utils.findRequiredViewAsType(source, R.id.recycler_view_home, "field 'mRecyclerViewHome'", RecyclerView.class);
        target.mViewToolbarOverlay = Utils.findRequiredView(source, R.id.toolbar_overlay, "field 'mViewToolbarOverlay'");
        // The field named mSwipeRefreshLayout holds a SmartRefreshLayout found under the
        // swipe_container id.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
        target.mBackgroundHomeContent = Utils.findRequiredViewAsType(source, R.id.background_home_content, "field 'mBackgroundHomeContent'", FitXCropYImageView.class);
        target.skeletonFrameLayout = Utils.findRequiredViewAsType(source, R.id.skeletonFrameLayout, "field 'skeletonFrameLayout'", SkeletonFrameLayout.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", MyCoordinatorLayout.class);
        target.viewWhiteBg = Utils.findRequiredView(source, R.id.viewWhiteBg, "field 'viewWhiteBg'");
        // The field customViewPager is bound to the mastHeadPager id as a LoopingViewPager.
        target.customViewPager = Utils.findRequiredViewAsType(source, R.id.mastHeadPager, "field 'customViewPager'", LoopingViewPager.class);
        target.mCarouselIndicatorView = Utils.findRequiredViewAsType(source, R.id.dot_indicator_container, "field 'mCarouselIndicatorView'", CarouselIndicatorView.class);
        target.mDefaultBackgroundStatusBar = Utils.findRequiredViewAsType(source, R.id.default_background_status_bar, "field 'mDefaultBackgroundStatusBar'", ImageView.class);
        target.mContainerMastHeadCarousel = Utils.findRequiredViewAsType(source, R.id.container_masthead_carousel, "field 'mContainerMastHeadCarousel'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be cleared before the views are
        // released, and the null check turns a repeated unbind into an exception.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each view field to null drops the fragment's references to the view hierarchy,
        // so those views can be collected while the fragment itself stays alive. Any field bound
        // in the constructor but left out here would keep its view reachable.
        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mAppBarLayout = null;
        target.mShadowView = null;
        target.mHomeWalletView = null;
        target.mRecyclerViewHome = null;
        target.mViewToolbarOverlay = null;
        target.mSwipeRefreshLayout = null;
        target.mBackgroundHomeContent = null;
        target.skeletonFrameLayout = null;
        target.mCoordinatorLayout = null;
        target.viewWhiteBg = null;
        target.customViewPager = null;
        target.mCarouselIndicatorView = null;
        target.mDefaultBackgroundStatusBar = null;
        target.mContainerMastHeadCarousel = null;
    }
}
