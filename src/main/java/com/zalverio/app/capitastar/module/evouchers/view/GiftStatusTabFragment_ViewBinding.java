/*
 * Wires the views of a GiftStatusTabFragment layout to its fields and its two button handlers, and
 * undoes that wiring on unbind. The constructor looks up each required view in the source view by
 * id and assigns it to the fragment. Utils makes a view that is missing or of the wrong type fail
 * at construction. The remind and share views are also kept in this object, so unbind can detach
 * their click listeners after it has cleared the fragment's fields.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class GiftStatusTabFragment_ViewBinding implements Unbinder {
  private GiftStatusTabFragment target;

  /**
   * Kept alongside target.mBtnRemind so unbind can still reach this view to remove its listener
   * after the fragment field has been nulled.
   */
  private View viewRemind;

  private View viewShare;

  public GiftStatusTabFragment_ViewBinding(final GiftStatusTabFragment target, View source) {
    this.target = target;

    View view;
    target.mRcvGift = Utils.findRequiredViewAsType(source, R.id.recycler_tobe_accepted, "field 'mRcvGift'", RecyclerView.class);
    target.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.buy_some_view_all__center_progress_bar_container, "field 'mContainerLoading'", RelativeLayout.class);
    target.mRlNoGift = Utils.findRequiredViewAsType(source, R.id.ll_no_gift_ecapitavoucher, "field 'mRlNoGift'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_view_all_detail_buy_for_other_capita_remind, "field 'mBtnRemind' and method 'onRemindClick'");
    target.mBtnRemind = view;
    viewRemind = view;
    // DebouncingOnClickListener lets only one of several rapid taps reach onRemindClick; the share
    // button below is wired the same way to onShareClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_all_detail_buy_for_other_capita_share, "field 'mBtnShare' and method 'onShareClick'");
    target.mBtnShare = view;
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_notifications, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GiftStatusTabFragment target = this.target;
    // A null target marks that unbind has already run, so a second call throws instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvGift = null;
    target.mContainerLoading = null;
    target.mRlNoGift = null;
    target.mBtnRemind = null;
    target.mBtnShare = null;
    target.mSwipeRefreshLayout = null;

    viewRemind.setOnClickListener(null);
    viewRemind = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
