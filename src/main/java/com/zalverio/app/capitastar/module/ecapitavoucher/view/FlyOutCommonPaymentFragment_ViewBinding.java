/*
 * Binds the fragment's three view fields to the inflated layout and clears them again. The
 * constructor looks up each view by id and type and fails if one is missing. unbind nulls the
 * fields and can run only once, because it clears target first and throws when target is already
 * null.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.SwipeButton;

public class FlyOutCommonPaymentFragment_ViewBinding implements Unbinder {
  private FlyOutCommonPaymentFragment target;

  public FlyOutCommonPaymentFragment_ViewBinding(FlyOutCommonPaymentFragment target, View source) {
    this.target = target;

    target.mRcvListCards = Utils.findRequiredViewAsType(source, R.id.rcv_fly_out_common_payment, "field 'mRcvListCards'", RecyclerView.class);
    target.mTvDescriptionOne = Utils.findRequiredViewAsType(source, R.id.tv_flyout_common_payment_description_one, "field 'mTvDescriptionOne'", TextView.class);
    target.btnSwipeToPay = Utils.findRequiredViewAsType(source, R.id.btnSwipeToPay, "field 'btnSwipeToPay'", SwipeButton.class);
  }

  @Override
  public void unbind() {
    FlyOutCommonPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvListCards = null;
    target.mTvDescriptionOne = null;
    target.btnSwipeToPay = null;
  }
}
