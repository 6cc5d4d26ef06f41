/*
 * Connects a PayECVEnterAmountDialogFragment to its layout by finding each view by id, assigning
 * it to the fragment's fields and attaching click handlers that call the fragment's button
 * methods. Lookups use ButterKnife's required-view helpers, whose description strings name the
 * field and method in the error when a view is missing or has the wrong type. unbind reverses
 * everything and may be called only once.
 */
package com.zalverio.app.capitastar.module.pay.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;

public class PayECVEnterAmountDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as cleared.
   */
  private PayECVEnterAmountDialogFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View payNowView;

  private View buyEcvView;

  private View redeemWithStarDollarView;

  private View containerView;

  public PayECVEnterAmountDialogFragment_ViewBinding(final PayECVEnterAmountDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // These three fields only receive their views; they have no click handler.
    target.mECVBalance = Utils.findRequiredViewAsType(source, R.id.enter_amount_dialog_ecv_balance, "field 'mECVBalance'", TextView.class);
    target.mEdtAmount = Utils.findRequiredViewAsType(source, R.id.enter_amount_dialog_edt_amount, "field 'mEdtAmount'", CustomEditText.class);
    target.mValidatingMessage = Utils.findRequiredViewAsType(source, R.id.enter_amount_dialog_validating_message, "field 'mValidatingMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enter_amount_dialog_btn_pay_now, "field 'mButtonPayNow' and method 'onButtonPayNowClicked'");
    target.mButtonPayNow = Utils.castView(view, R.id.enter_amount_dialog_btn_pay_now, "field 'mButtonPayNow'", LinearLayout.class);
    payNowView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before forwarding
    // to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonPayNowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_amount_dialog_btn_buy_ecv, "field 'mButtonBuyECV' and method 'onButtonBuyECVClicked'");
    target.mButtonBuyECV = Utils.castView(view, R.id.enter_amount_dialog_btn_buy_ecv, "field 'mButtonBuyECV'", LinearLayout.class);
    buyEcvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonBuyECVClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_amount_dialog_btn_redeem_with_star_dollar, "field 'mButtonRedeemWithStarDollar' and method 'onButtonRedeemWithStarDollarClicked'");
    target.mButtonRedeemWithStarDollar = Utils.castView(view, R.id.enter_amount_dialog_btn_redeem_with_star_dollar, "field 'mButtonRedeemWithStarDollar'", LinearLayout.class);
    redeemWithStarDollarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonRedeemWithStarDollarClicked();
      }
    });
    // The container has no field on the fragment; only its click is bound, and it dismisses the
    // dialog.
    view = Utils.findRequiredView(source, R.id.container_pay, "method 'onContainerClicked'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContainerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PayECVEnterAmountDialogFragment target = this.target;
    // A second unbind call fails here instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mECVBalance = null;
    target.mEdtAmount = null;
    target.mValidatingMessage = null;
    target.mButtonPayNow = null;
    target.mButtonBuyECV = null;
    target.mButtonRedeemWithStarDollar = null;

    // Detaching the listeners drops their references to the fragment.
    payNowView.setOnClickListener(null);
    payNowView = null;
    buyEcvView.setOnClickListener(null);
    buyEcvView = null;
    redeemWithStarDollarView.setOnClickListener(null);
    redeemWithStarDollarView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
