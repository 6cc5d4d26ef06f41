/*
 * Connects a CampaignListingFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it and stores it in the fragment's field. It also wires the filter-by
 * and sort-by cards to the fragment's click handlers. unbind must be called once afterwards: it
 * clears every field the constructor set and detaches both listeners, so the fragment no longer
 * holds views of a layout that has gone away.
 */
package com.zalverio.app.capitastar.module.campaign.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CampaignListingFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to reject a second call.
   */
  private CampaignListingFragment target;

  /**
   * Kept so unbind can remove the click listener, because that listener holds a reference to the
   * fragment.
   */
  private View filterByContainer;

  /**
   * Kept for the same reason as filterByContainer, for the sort card's listener.
   */
  private View sortByContainer;

  public CampaignListingFragment_ViewBinding(CampaignListingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field when the id is missing from source
    // or the view has another type. A layout change therefore fails here, instead of later as a
    // null field.
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.bannerPager, "field 'customViewPager'", CustomLoopingViewPager.class);
    target.mContainerBannerImage = Utils.findRequiredViewAsType(source, R.id.container_banner_image, "field 'mContainerBannerImage'", RelativeLayout.class);
    target.mCarouselIndicatorView = Utils.findRequiredViewAsType(source, R.id.dot_indicator_container, "field 'mCarouselIndicatorView'", CarouselIndicatorView.class);
    target.mContainerBanner = Utils.findRequiredViewAsType(source, R.id.campaign_listing_banner, "field 'mContainerBanner'", LinearLayout.class);
    target.mTvBannerTitle = Utils.findRequiredViewAsType(source, R.id.tv_banner_title, "field 'mTvBannerTitle'", TextView.class);
    // Looked up as a plain View first because the same view is both stored as a CardView field and
    // given a click listener. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.container_filter_by, "field 'mContainerFilterBy' and method 'onFilterByClick'");
    target.mContainerFilterBy = Utils.castView(view, R.id.container_filter_by, "field 'mContainerFilterBy'", CardView.class);
    filterByContainer = view;
    // Butter Knife's debouncing listener drops taps that arrive before the current click has been
    // processed, so a quick double tap calls onFilterByClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterByClick(p0);
      }
    });
    target.mTvFilterBy = Utils.findRequiredViewAsType(source, R.id.tv_filter_by, "field 'mTvFilterBy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container_sort_by, "field 'mContainerSortBy' and method 'onSortByClick'");
    target.mContainerSortBy = Utils.castView(view, R.id.container_sort_by, "field 'mContainerSortBy'", CardView.class);
    sortByContainer = view;
    // Same debounced wiring for the sort card, forwarding the tapped view to onSortByClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortByClick(p0);
      }
    });
    target.mTvSortBy = Utils.findRequiredViewAsType(source, R.id.tv_sort_by, "field 'mTvSortBy'", TextView.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mLoadingContainer'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mContainerCampaignList = Utils.findRequiredViewAsType(source, R.id.container_campaign_list, "field 'mContainerCampaignList'", LinearLayout.class);
    target.mRecyclerCampaign = Utils.findRequiredViewAsType(source, R.id.recycler_campaign_list, "field 'mRecyclerCampaign'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CampaignListingFragment target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customViewPager = null;
    target.mContainerBannerImage = null;
    target.mCarouselIndicatorView = null;
    target.mContainerBanner = null;
    target.mTvBannerTitle = null;
    target.mContainerFilterBy = null;
    target.mTvFilterBy = null;
    target.mContainerSortBy = null;
    target.mTvSortBy = null;
    target.mLoadingContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mContainerCampaignList = null;
    target.mRecyclerCampaign = null;

    // The anonymous listeners capture the fragment, so removing them breaks the link from these
    // views back to it.
    filterByContainer.setOnClickListener(null);
    filterByContainer = null;
    sortByContainer.setOnClickListener(null);
    sortByContainer = null;
  }
}
