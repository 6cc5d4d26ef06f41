/*
 * Connects a conversion-style ECV payment screen to its layout: the constructor looks up every
 * view the activity needs by id and stores it in the activity's fields. It also wires click
 * handlers for three views to activity methods. The views are searched under the given source
 * view, and the activity is held as target until unbind. unbind reverses all of this and may be
 * called once only. The constructor must finish before the activity reads any bound field.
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

public class BurnECVConversionInputAmountActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as
   * released, which is how unbind rejects a second call.
   */
  private BurnECVConversionInputAmountActivity target;

  /**
   * Holds one of the three clickable views only so unbind can detach its listener, since each
   * listener captures target.
   */
  private View viewBtnBuyMore;

  private View viewBtnBuyEcv;

  private View viewInfoConversionStar;

  public BurnECVConversionInputAmountActivity_ViewBinding(final BurnECVConversionInputAmountActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an IllegalStateException naming the field if the id is missing under
    // source or the view has another type, so a mismatched layout fails here at binding time
    // instead of later with a null field.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mTvMerchantLocation = Utils.findRequiredViewAsType(source, R.id.burn_ecv_input_amount_merchant_location, "field 'mTvMerchantLocation'", TextView.class);
    target.containerMerchantInfo = Utils.findRequiredViewAsType(source, R.id.containerMerchantInfo, "field 'containerMerchantInfo'", LinearLayout.class);
    target.mTvECVBalance = Utils.findRequiredViewAsType(source, R.id.burn_ecv_input_amount_ecv_balance, "field 'mTvECVBalance'", TickerView.class);
    target.mEdtAmount = Utils.findRequiredViewAsType(source, R.id.burn_ecv_edt_input_amount, "field 'mEdtAmount'", CustomEditText.class);
    target.mValidatingMessage = Utils.findRequiredViewAsType(source, R.id.burn_ecv_input_amount_validating_message, "field 'mValidatingMessage'", TextView.class);
    target.mButtonPay = Utils.findRequiredViewAsType(source, R.id.burn_ecv_input_amount_btn_slide_to_pay, "field 'mButtonPay'", SwipeButton.class);
    target.mContainerButtonPay = Utils.findRequiredViewAsType(source, R.id.container_button_pay, "field 'mContainerButtonPay'", LinearLayout.class);
    // The untyped lookup followed by castView is used because the same view is needed twice: typed
    // in the activity field and untyped for the listener. The local view is reused for each
    // clickable view.
    view = Utils.findRequiredView(source, R.id.burn_ecv_input_amount_btn_buy_ecv, "field 'mBtnPaywith' and method 'onButtonTopupClicked'");
    target.mBtnPaywith = Utils.castView(view, R.id.burn_ecv_input_amount_btn_buy_ecv, "field 'mBtnPaywith'", LinearLayout.class);
    viewBtnBuyEcv = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap calls onButtonTopupClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonTopupClicked();
      }
    });
    target.bgBtnBuyMore = Utils.findRequiredViewAsType(source, R.id.bgBtnBuyMore, "field 'bgBtnBuyMore'", RelativeLayout.class);
    target.tvButtonBuyMore = Utils.findRequiredViewAsType(source, R.id.tvButtonBuyMore, "field 'tvButtonBuyMore'", TextView.class);
    // This buy-more view calls onButtonBuyECVClicked, while the buy-ecv view above calls
    // onButtonTopupClicked; keep each id, field and method paired as written when editing either
    // side.
    view = Utils.findRequiredView(source, R.id.burn_ecv_input_amount_btn_buy_more, "field 'mButtonBuyMore' and method 'onButtonBuyECVClicked'");
    target.mButtonBuyMore = Utils.castView(view, R.id.burn_ecv_input_amount_btn_buy_more, "field 'mButtonBuyMore'", LinearLayout.class);
    viewBtnBuyMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonBuyECVClicked();
      }
    });
    target.tvPayWith = Utils.findRequiredViewAsType(source, R.id.tvPayWith, "field 'tvPayWith'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.burn_ecv_input_amount_loading_container, "field 'mLoading'", RelativeLayout.class);
    target.mTextLinkMilaRel = Utils.findRequiredViewAsType(source, R.id.link_scan_merchant_code, "field 'mTextLinkMilaRel'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.burn_ecv_input_amount_info_message, "field 'mTvInfo'", TextView.class);
    target.containerOffsetStarInfo = Utils.findRequiredViewAsType(source, R.id.containerOffsetStarInfo, "field 'containerOffsetStarInfo'", LinearLayout.class);
    target.tvECVConversion = Utils.findRequiredViewAsType(source, R.id.tvECVConversion, "field 'tvECVConversion'", TextView.class);
    target.tvStarConversion = Utils.findRequiredViewAsType(source, R.id.tvStarConversion, "field 'tvStarConversion'", TextView.class);
    target.tvStarConversionToECV = Utils.findRequiredViewAsType(source, R.id.tvStarConversionToECV, "field 'tvStarConversionToECV'", TextView.class);
    // These two are bound as plain View with no type check, so any view class in the layout is
    // accepted.
    target.containerStarBreakdown = Utils.findRequiredView(source, R.id.containerStarBreakdown, "field 'containerStarBreakdown'");
    target.containerEcvBreakdown = Utils.findRequiredView(source, R.id.containerEcvBreakdown, "field 'containerEcvBreakdown'");
    target.btnEditConversion = Utils.findRequiredViewAsType(source, R.id.btnEditConversion, "field 'btnEditConversion'", TextView.class);
    target.tvOffsetWithStar = Utils.findRequiredViewAsType(source, R.id.tvOffsetWithStar, "field 'tvOffsetWithStar'", TextView.class);
    // No activity field is set for this view; it is reached only through viewInfoConversionStar,
    // which exists so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.containerInfoConversionStar, "method 'onButtonInfoConversionStarClick'");
    viewInfoConversionStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonInfoConversionStarClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of the method null the
    // activity's references, while any later unbind call throws.
    BurnECVConversionInputAmountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mTvMerchantLocation = null;
    target.containerMerchantInfo = null;
    target.mTvECVBalance = null;
    target.mEdtAmount = null;
    target.mValidatingMessage = null;
    target.mButtonPay = null;
    target.mContainerButtonPay = null;
    target.mBtnPaywith = null;
    target.bgBtnBuyMore = null;
    target.tvButtonBuyMore = null;
    target.mButtonBuyMore = null;
    target.tvPayWith = null;
    target.mLoading = null;
    target.mTextLinkMilaRel = null;
    target.mTvInfo = null;
    target.containerOffsetStarInfo = null;
    target.tvECVConversion = null;
    target.tvStarConversion = null;
    target.tvStarConversionToECV = null;
    target.containerStarBreakdown = null;
    target.containerEcvBreakdown = null;
    target.btnEditConversion = null;
    target.tvOffsetWithStar = null;

    // Listeners are removed as well as the references because each anonymous listener holds the
    // activity, which would otherwise stay reachable from these views.
    viewBtnBuyEcv.setOnClickListener(null);
    viewBtnBuyEcv = null;
    viewBtnBuyMore.setOnClickListener(null);
    viewBtnBuyMore = null;
    viewInfoConversionStar.setOnClickListener(null);
    viewInfoConversionStar = null;
  }
}
