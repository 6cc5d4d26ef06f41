/*
 * Binds a MyStampCardFragment's views from its layout. The constructor looks up each required
 * view, stores it in the fragment and wires the empty-page button to a click handler, and unbind
 * reverses this exactly once. Each lookup throws if the id is absent or the view has a different
 * type, so the layout and the fields must stay in step.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyStampCardFragment_ViewBinding implements Unbinder {
  private MyStampCardFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View emptyButtonView;

  public MyStampCardFragment_ViewBinding(final MyStampCardFragment target, View source) {
    this.target = target;

    View view;
    // The quoted string only labels the field in the exception message when the view cannot be
    // found.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mLoadingContainer'", RelativeLayout.class);
    target.mEmptyPage = Utils.findRequiredViewAsType(source, R.id.e_vouchers_empty_container, "field 'mEmptyPage'", RelativeLayout.class);
    target.mEmptyPageTitle = Utils.findRequiredViewAsType(source, R.id.e_vouchers_empty_title, "field 'mEmptyPageTitle'", TextView.class);
    target.mButtonViewStampText = Utils.findRequiredViewAsType(source, R.id.e_vouchers_empty_btn_view_deals_or_snap_receipt_text, "field 'mButtonViewStampText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.e_vouchers_empty_btn_view_deals_or_snap_receipt, "method 'onEmptyEVouchersButtonViewDealsOrSnapReceiptClicked'");
    emptyButtonView = view;
    // The debouncing listener collapses rapid repeated taps into one handler call, and the
    // anonymous class captures the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmptyEVouchersButtonViewDealsOrSnapReceiptClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyStampCardFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecycler = null;
    target.mLoadingContainer = null;
    target.mEmptyPage = null;
    target.mEmptyPageTitle = null;
    target.mButtonViewStampText = null;

    // Removing the listener drops the fragment reference that the anonymous listener captured.
    emptyButtonView.setOnClickListener(null);
    emptyButtonView = null;
  }
}
