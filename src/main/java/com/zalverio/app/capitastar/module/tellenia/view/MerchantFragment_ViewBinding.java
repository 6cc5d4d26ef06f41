/*
 * Binds MerchantFragment's views by id and wires the sort and filter containers to onSortByClick
 * and onFilterByClick through debounced click listeners. unbind clears every bound field and
 * detaches both listeners, and a second call throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MerchantFragment_ViewBinding implements Unbinder {
  private MerchantFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View viewFilterBy;

  private View viewSortBy;

  public MerchantFragment_ViewBinding(final MerchantFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or has another type, and names the
    // field in the message.
    target.mTvFilterBy = Utils.findRequiredViewAsType(source, R.id.tv_filter_by, "field 'mTvFilterBy'", TextView.class);
    target.mTvSortBy = Utils.findRequiredViewAsType(source, R.id.tv_sort_by, "field 'mTvSortBy'", TextView.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mLoadingContainer'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerMerchant = Utils.findRequiredViewAsType(source, R.id.recycler_merchant_list, "field 'mRecyclerMerchant'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.container_sort_by, "method 'onSortByClick'");
    viewSortBy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortByClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_filter_by, "method 'onFilterByClick'");
    viewFilterBy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterByClick();
      }
    });
  }

  @Override
  public void unbind() {
    MerchantFragment target = this.target;
    // target is cleared before anything else, so a repeated unbind fails here instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFilterBy = null;
    target.mTvSortBy = null;
    target.mLoadingContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerMerchant = null;

    viewSortBy.setOnClickListener(null);
    viewSortBy = null;
    viewFilterBy.setOnClickListener(null);
    viewFilterBy = null;
  }
}
