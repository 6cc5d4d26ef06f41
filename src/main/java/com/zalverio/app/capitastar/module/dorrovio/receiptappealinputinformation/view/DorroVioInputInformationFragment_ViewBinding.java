/*
 * Connects a DorroVioInputInformationFragment to its inflated layout. The constructor looks up
 * each required view by id, casts it to the field's type, stores it on the fragment, and attaches
 * debouncing click listeners that forward taps to the fragment's handler methods. The views that
 * carry listeners are also kept here so unbind can detach them. unbind clears the fragment's view
 * fields and those listeners, and may run only once per instance.
 */
package com.zalverio.app.capitastar.module.dorrovio.receiptappealinputinformation.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;

public class DorroVioInputInformationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DorroVioInputInformationFragment target;

  /**
   * Each of these view references holds a click listener and is kept only so unbind can remove it.
   */
  private View viewTvAppealAmount;

  private View viewEdtAppealShop;

  private View viewEdtAppealMall;

  private View viewEdtAppealReceiptDate;

  private View viewAppealDismiss;

  private View viewAppealSubmit;

  /**
   * source must be the inflated layout; a missing id makes the lookup fail, and the description
   * string names the affected field or method.
   */
  public DorroVioInputInformationFragment_ViewBinding(final DorroVioInputInformationFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEdtAppealAmount = Utils.findRequiredViewAsType(source, R.id.edt_appeal_amount, "field 'mEdtAppealAmount'", CustomEditText.class);
    // One lookup serves both the field and its click handler, so the same view is cast and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_appeal_amount, "field 'mTvAppealAmount' and method 'onTextViewAmountClick'");
    target.mTvAppealAmount = Utils.castView(view, R.id.tv_appeal_amount, "field 'mTvAppealAmount'", CustomTextView.class);
    viewTvAppealAmount = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextViewAmountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_appeal_shop, "field 'mAppealShop' and method 'onTvAppealShopClick'");
    target.mAppealShop = Utils.castView(view, R.id.edt_appeal_shop, "field 'mAppealShop'", CustomEditText.class);
    viewEdtAppealShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvAppealShopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_appeal_mall, "field 'mAppealMall' and method 'onTvAppealMallClick'");
    target.mAppealMall = Utils.castView(view, R.id.edt_appeal_mall, "field 'mAppealMall'", CustomEditText.class);
    viewEdtAppealMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvAppealMallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_appeal_receipt_date, "field 'mAppealReceiptDate' and method 'onTilReceiptDateClick'");
    target.mAppealReceiptDate = Utils.castView(view, R.id.edt_appeal_receipt_date, "field 'mAppealReceiptDate'", CustomEditText.class);
    viewEdtAppealReceiptDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTilReceiptDateClick();
      }
    });
    // The input layouts and the loading container are plain lookups without listeners.
    target.customTextInputAppealMall = Utils.findRequiredViewAsType(source, R.id.appeal_mall_custom_text_input, "field 'customTextInputAppealMall'", CustomTextInputLayoutV2.class);
    target.customTextinputAppealShop = Utils.findRequiredViewAsType(source, R.id.appeal_shop_custom_text_input, "field 'customTextinputAppealShop'", CustomTextInputLayoutV2.class);
    target.customTextInputReceiptDate = Utils.findRequiredViewAsType(source, R.id.appeal_receipt_date_custom_text_input, "field 'customTextInputReceiptDate'", CustomTextInputLayoutV2.class);
    target.customInputTextAmount = Utils.findRequiredViewAsType(source, R.id.appeal_amount_custom_text_input, "field 'customInputTextAmount'", CustomTextInputLayoutV2.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
    // The dismiss and submit views are not stored on the fragment; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.appeal_receipt_submission_bt_dismiss, "method 'appealDismiss'");
    viewAppealDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.appealDismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_appeal_submit, "method 'onAppealSubmit'");
    viewAppealSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppealSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    DorroVioInputInformationFragment target = this.target;
    // A second call throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields read as null, which is why several fragment methods
    // check them before use.
    target.mEdtAppealAmount = null;
    target.mTvAppealAmount = null;
    target.mAppealShop = null;
    target.mAppealMall = null;
    target.mAppealReceiptDate = null;
    target.customTextInputAppealMall = null;
    target.customTextinputAppealShop = null;
    target.customTextInputReceiptDate = null;
    target.customInputTextAmount = null;
    target.mLoadingContainer = null;

    // Removing the listeners stops the views from holding a reference back to the fragment.
    viewTvAppealAmount.setOnClickListener(null);
    viewTvAppealAmount = null;
    viewEdtAppealShop.setOnClickListener(null);
    viewEdtAppealShop = null;
    viewEdtAppealMall.setOnClickListener(null);
    viewEdtAppealMall = null;
    viewEdtAppealReceiptDate.setOnClickListener(null);
    viewEdtAppealReceiptDate = null;
    viewAppealDismiss.setOnClickListener(null);
    viewAppealDismiss = null;
    viewAppealSubmit.setOnClickListener(null);
    viewAppealSubmit = null;
  }
}
