/*
 * Binds the deal list fragment to its layout. Nine views go into fragment fields, and three views
 * (the back-to-top button and the filter and sort containers) get debounced click listeners that
 * pass the clicked view to the fragment's handlers. This object holds those three views so unbind
 * can remove their listeners before dropping them. unbind works once; later calls throw.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressWarnings("InnerClassFieldHidesOuterClassField")
public class DealScreenFragment_ViewBinding implements Unbinder {
  private DealScreenFragment target;

  private View backToTopView;

  private View filterButtonView;

  private View sortButtonView;

  public DealScreenFragment_ViewBinding(final DealScreenFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvGridDeal, "field 'mRecyclerView'", RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mTvSortType = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'mTvSortType'", TextView.class);
    // fab_top is both a field and a click source, so it is found once untyped and then cast;
    // castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.fab_top, "field 'mFabBackToTop' and method 'onBackToTopClick'");
    target.mFabBackToTop = Utils.castView(view, R.id.fab_top, "field 'mFabBackToTop'", ImageView.class);
    backToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToTopClick(v);
      }
    });
    target.mContainerEmpty = Utils.findRequiredViewAsType(source, R.id.container_empty_deal, "field 'mContainerEmpty'", RelativeLayout.class);
    target.mFilterContent = Utils.findRequiredViewAsType(source, R.id.filter_by_content, "field 'mFilterContent'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_deal_list, "field 'mLoadingContainer'", RelativeLayout.class);
    // The filter and sort containers are click targets only and get no field in the fragment.
    view = Utils.findRequiredView(source, R.id.filter_by_container, "method 'onFilterButtonClick'");
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_by_container, "method 'onSortButtonClick'");
    sortButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortButtonClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DealScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAppBarLayout = null;
    target.mCoordinatorLayout = null;
    target.mTvSortType = null;
    target.mFabBackToTop = null;
    target.mContainerEmpty = null;
    target.mFilterContent = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingContainer = null;

    // Listeners are removed before the references are dropped, because the views may outlive this
    // binding and would otherwise keep calling into the fragment.
    backToTopView.setOnClickListener(null);
    backToTopView = null;
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    sortButtonView.setOnClickListener(null);
    sortButtonView = null;
  }
}
