/*
 * Binds the views of one gift-voucher row layout to the fields of a
 * GiftStatusAdapter.TobeAcceptedHolder, then releases them in unbind. The constructor finds each
 * view in the source view by id. unbind nulls the same fields and can succeed only once, since a
 * second call finds target null and throws.
 */
package com.zalverio.app.capitastar.module.evouchers.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomRadioButton;

public class GiftStatusAdapter$TobeAcceptedHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind; null afterwards marks the binding as cleared.
   */
  private GiftStatusAdapter.TobeAcceptedHolder target;

  /**
   * Typed fields go through findRequiredViewAsType, which fails on a missing id or a view of
   * another type. The quoted field name only appears in that failure message.
   */
  public GiftStatusAdapter$TobeAcceptedHolder_ViewBinding(GiftStatusAdapter.TobeAcceptedHolder target,
      View source) {
    this.target = target;

    target.mContainerItemTobeAccept = Utils.findRequiredViewAsType(source, R.id.container_item_to_be_accept, "field 'mContainerItemTobeAccept'", LinearLayout.class);
    target.mRadioReceiver = Utils.findRequiredViewAsType(source, R.id.radio_button_capita_voucher_tobe_accept_receiver, "field 'mRadioReceiver'", CustomRadioButton.class);
    target.mTvVoucherName = Utils.findRequiredViewAsType(source, R.id.tv_capita_voucher_name, "field 'mTvVoucherName'", TextView.class);
    target.mTvVoucherEmail = Utils.findRequiredViewAsType(source, R.id.tv_capita_voucher_email, "field 'mTvVoucherEmail'", TextView.class);
    target.mTvVoucherID = Utils.findRequiredViewAsType(source, R.id.tv_capita_voucher_tobe_accept_voucher_id, "field 'mTvVoucherID'", TextView.class);
    target.mTvPurchaseOn = Utils.findRequiredViewAsType(source, R.id.tv_capita_voucher_tobe_accept_purchase_on, "field 'mTvPurchaseOn'", TextView.class);
    target.mTvExpiredOn = Utils.findRequiredViewAsType(source, R.id.tv_capita_voucher_tobe_accept_status_expired, "field 'mTvExpiredOn'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_to_be_accepted_money, "field 'mTvMoney'", TextView.class);
    // This field is declared as a plain View, so the untyped findRequiredView is enough and no
    // type check is made.
    target.view = Utils.findRequiredView(source, R.id.fake_view, "field 'view'");
    target.mTitleExpiredOn = Utils.findRequiredViewAsType(source, R.id.title_expired_on, "field 'mTitleExpiredOn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftStatusAdapter.TobeAcceptedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind call throws at the check
    // above.
    this.target = null;

    target.mContainerItemTobeAccept = null;
    target.mRadioReceiver = null;
    target.mTvVoucherName = null;
    target.mTvVoucherEmail = null;
    target.mTvVoucherID = null;
    target.mTvPurchaseOn = null;
    target.mTvExpiredOn = null;
    target.mTvMoney = null;
    target.view = null;
    target.mTitleExpiredOn = null;
  }
}
