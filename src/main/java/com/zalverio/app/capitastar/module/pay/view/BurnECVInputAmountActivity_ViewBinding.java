/*
 * Connects the plain ECV payment screen to its layout by looking up each needed view under source
 * and storing it in the activity's fields. It also routes clicks on the buy-ecv and redeem views
 * to activity methods. unbind clears both the fields and the listeners, and may run only once.
 */
package com.zalverio.app.capitastar.module.pay.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.SwipeButton;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.ticker.TickerView;

public class BurnECVInputAmountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; null is the signal that makes a repeated unbind throw.
   */
  private BurnECVInputAmountActivity target;

  private View viewBtnBuyEcv;

  private View viewBtnRedeem;

  public BurnECVInputAmountActivity_ViewBinding(final BurnECVInputAmountActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mTvMerchantLocation = Utils.findRequiredViewAsType(source, R.id.burn_ecv_input_amount_merchant_location, "field 'mTvMerchantLocation'", TextView.class);
    target.mTvECVBalance = Utils.findRequiredViewAsType(source, R.id.burn_ecv_input_amount_ecv_balance, "field 'mTvECVBalance'", TickerView.class);
    target.mEdtAmount = Utils.findRequiredViewAsType(source, R.id.burn_ecv_edt_input_amount, "field 'mEdtAmount'", CustomEditText.class);
    target.mValidatingMessage = Utils.findRequiredViewAsType(source, R.id.burn_ecv_input_amount_validating_message, "field 'mValidatingMessage'", TextView.class);
    target.mButtonPay = Utils.findRequiredViewAsType(source, R.id.burn_ecv_input_amount_btn_slide_to_pay, "field 'mButtonPay'", SwipeButton.class);
    target.mContainerButtonPay = Utils.findRequiredViewAsType(source, R.id.container_button_pay, "field 'mContainerButtonPay'", LinearLayout.class);
    // Here the buy-ecv id feeds mButtonTopup and onButtonBuyECVClicked, so this activity must
    // declare that field and method with matching types. The debouncing listener keeps a quick
    // double tap from calling the handler twice.
    view = Utils.findRequiredView(source, R.id.burn_ecv_input_amount_btn_buy_ecv, "field 'mButtonTopup' and method 'onButtonBuyECVClicked'");
    target.mButtonTopup = Utils.castView(view, R.id.burn_ecv_input_amount_btn_buy_ecv, "field 'mButtonTopup'", LinearLayout.class);
    viewBtnBuyEcv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonBuyECVClicked();
      }
    });
    // Same pattern as above: the view is kept untyped in viewBtnRedeem for unbind and cast into
    // mButtonRedeem. A missing id or a view that is not a LinearLayout throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.burn_ecv_input_amount_btn_redeem_with_star_dollar, "field 'mButtonRedeem' and method 'onButtonRedeemWithStarDollarClicked'");
    target.mButtonRedeem = Utils.castView(view, R.id.burn_ecv_input_amount_btn_redeem_with_star_dollar, "field 'mButtonRedeem'", LinearLayout.class);
    viewBtnRedeem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonRedeemWithStarDollarClicked();
      }
    });
    // Lookups without listeners use the typed form directly, since nothing else needs the untyped
    // view.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.burn_ecv_input_amount_loading_container, "field 'mLoading'", RelativeLayout.class);
    target.mTextLinkMilaRel = Utils.findRequiredViewAsType(source, R.id.link_scan_merchant_code, "field 'mTextLinkMilaRel'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target before nulling it lets the fields below be cleared and turns any second call
    // into an IllegalStateException.
    BurnECVInputAmountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mTvMerchantLocation = null;
    target.mTvECVBalance = null;
    target.mEdtAmount = null;
    target.mValidatingMessage = null;
    target.mButtonPay = null;
    target.mContainerButtonPay = null;
    target.mButtonTopup = null;
    target.mButtonRedeem = null;
    target.mLoading = null;
    target.mTextLinkMilaRel = null;

    // Each listener holds the activity, so it is detached before the view reference is dropped to
    // keep the views from keeping the activity alive.
    viewBtnBuyEcv.setOnClickListener(null);
    viewBtnBuyEcv = null;
    viewBtnRedeem.setOnClickListener(null);
    viewBtnRedeem = null;
  }
}
