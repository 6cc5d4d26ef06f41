/*
 * Connects MerchantSelectDranoToActivity's view fields to the views under a given layout root, and
 * routes taps on the checkbox container to the activity's onCheckboxClick. The constructor looks
 * up each view by id and writes it straight into the activity's fields, so it must run after the
 * layout exists. unbind reverses this: it nulls those fields, removes the click listener, and may
 * succeed only once.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.LockableNestedScrollView;
import com.zalverio.app.capitastar.customviews.SwipeButton;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class MerchantSelectDranoToActivity_ViewBinding implements Unbinder {
  private MerchantSelectDranoToActivity target;

  /**
   * Held only so unbind can detach the listener set below; the container is not stored on the
   * activity.
   */
  private View checkBoxContainer;

  public MerchantSelectDranoToActivity_ViewBinding(final MerchantSelectDranoToActivity target,
                                                    View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so a field is never silently left null.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_vouchers, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'mTvMerchantName'", TextView.class);
    target.mButtonSwipeButton = Utils.findRequiredViewAsType(source, R.id.btnSwipeToPay, "field 'mButtonSwipeButton'", SwipeButton.class);
    target.mLockableNestedScrollView = Utils.findRequiredViewAsType(source, R.id.lockableNestedScrollView, "field 'mLockableNestedScrollView'", LockableNestedScrollView.class);
    target.mCbTermCondition = Utils.findRequiredViewAsType(source, R.id.cb_term_condition, "field 'mCbTermCondition'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.container_check_box, "method 'onCheckboxClick'");
    checkBoxContainer = view;
    // The debouncing listener drops taps that follow too quickly after one it accepted, so a burst
    // of taps does not run onCheckboxClick once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckboxClick();
      }
    });
  }

  @Override
  public void unbind() {
    MerchantSelectDranoToActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the work makes a second unbind call fail at the check above instead
    // of touching the activity again.
    this.target = null;

    target.mToolbarView = null;
    target.mRecyclerView = null;
    target.mTvMerchantName = null;
    target.mButtonSwipeButton = null;
    target.mLockableNestedScrollView = null;
    target.mCbTermCondition = null;

    checkBoxContainer.setOnClickListener(null);
    checkBoxContainer = null;
  }
}
