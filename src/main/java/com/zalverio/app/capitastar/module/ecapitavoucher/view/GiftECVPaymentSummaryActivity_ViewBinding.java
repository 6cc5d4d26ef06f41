/*
 * Binds the gift payment summary screen. The constructor finds each required view in source by id,
 * casts it, assigns it to a field of the activity, and attaches debounced click listeners for the
 * send, edit and change-recipient buttons. Only the send button is also stored on the activity;
 * the edit and change-recipient views are held solely here so their listeners can be detached
 * later. unbind() may run once after construction: it nulls every field it set and removes all
 * three listeners, and a second call throws.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.PieChartView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.PaymentMethodView;

public class GiftECVPaymentSummaryActivity_ViewBinding implements Unbinder {
  private GiftECVPaymentSummaryActivity target;

  /**
   * Private copies of the clickable views let unbind() remove listeners, including from views the
   * activity has no field for.
   */
  private View sendGiftButtonView;

  private View editButtonView;

  private View changeRecipientButtonView;

  public GiftECVPaymentSummaryActivity_ViewBinding(final GiftECVPaymentSummaryActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup fail with the quoted field name in
    // its message, so a layout lacking any of these views fails at binding time rather than with a
    // null later.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mPieView = Utils.findRequiredViewAsType(source, R.id.recipient_pie_view, "field 'mPieView'", PieChartView.class);
    target.tvNumberOfRecipient = Utils.findRequiredViewAsType(source, R.id.tv_number_of_recipient, "field 'tvNumberOfRecipient'", CustomTextView.class);
    target.tvPayableAmount = Utils.findRequiredViewAsType(source, R.id.tv_payable_amount, "field 'tvPayableAmount'", TextView.class);
    target.tvAmountPerRecipient = Utils.findRequiredViewAsType(source, R.id.tv_amount_per_recipient, "field 'tvAmountPerRecipient'", TextView.class);
    target.mContainerStarRedeemedFee = Utils.findRequiredViewAsType(source, R.id.container_star_redeemed_fee, "field 'mContainerStarRedeemedFee'", RelativeLayout.class);
    target.tvStarRedeemedFee = Utils.findRequiredViewAsType(source, R.id.tv_star_redeemed_fee, "field 'tvStarRedeemedFee'", CustomTextView.class);
    target.tvStarRedeemedConvertedAmount = Utils.findRequiredViewAsType(source, R.id.tv_star_redeemed_payable_amount, "field 'tvStarRedeemedConvertedAmount'", CustomTextView.class);
    target.mTvProcessingFee = Utils.findRequiredViewAsType(source, R.id.tv_processing_fee_value, "field 'mTvProcessingFee'", TextView.class);
    target.mTvDiscountFee = Utils.findRequiredViewAsType(source, R.id.tv_discount_fee_value, "field 'mTvDiscountFee'", TextView.class);
    target.mContainerDiscountFee = Utils.findRequiredViewAsType(source, R.id.container_discount_fee, "field 'mContainerDiscountFee'", LinearLayout.class);
    target.tvCardDescription = Utils.findRequiredViewAsType(source, R.id.tv_cards_method_description, "field 'tvCardDescription'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.send_gift_button, "field 'sendGiftButton' and method 'onSendGiftButtonClicked'");
    target.sendGiftButton = Utils.castView(view, R.id.send_gift_button, "field 'sendGiftButton'", CustomTextView.class);
    sendGiftButtonView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // quick double tap does not call onSendGiftButtonClicked twice; the handler takes no argument,
    // so the clicked view is discarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendGiftButtonClicked();
      }
    });
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mLoadingContainer'", RelativeLayout.class);
    target.tvStarDollarAmount = Utils.findRequiredViewAsType(source, R.id.tv_star_dollar_amount, "field 'tvStarDollarAmount'", TextView.class);
    target.mStarRadioButton = Utils.findRequiredViewAsType(source, R.id.star_dollar_radio_button, "field 'mStarRadioButton'", RadioButton.class);
    target.ivStarDollarInfo = Utils.findRequiredViewAsType(source, R.id.iv_pay_star_dollar_info, "field 'ivStarDollarInfo'", ImageView.class);
    target.mPayWithStarContainer = Utils.findRequiredViewAsType(source, R.id.container_star_dollar_payment, "field 'mPayWithStarContainer'", RelativeLayout.class);
    target.mPaymentMethodView = Utils.findRequiredViewAsType(source, R.id.payment_method_view, "field 'mPaymentMethodView'", PaymentMethodView.class);
    // This view is looked up only to attach its handler; no activity field receives it, so the
    // quoted text in a failure names just the method.
    view = Utils.findRequiredView(source, R.id.btn_edit_capita_summay, "method 'onEditButtonClicked'");
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditButtonClicked();
      }
    });
    // This follows the same pattern as the edit button: the view is required, bound only to
    // onChangeRecipientClicked, and kept in a private field for unbind().
    view = Utils.findRequiredView(source, R.id.button_change_recipient, "method 'onChangeRecipientClicked'");
    changeRecipientButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChangeRecipientClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of the method clear the
    // activity, while a repeated call sees null and throws.
    GiftECVPaymentSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mPieView = null;
    target.tvNumberOfRecipient = null;
    target.tvPayableAmount = null;
    target.tvAmountPerRecipient = null;
    target.mContainerStarRedeemedFee = null;
    target.tvStarRedeemedFee = null;
    target.tvStarRedeemedConvertedAmount = null;
    target.mTvProcessingFee = null;
    target.mTvDiscountFee = null;
    target.mContainerDiscountFee = null;
    target.tvCardDescription = null;
    target.sendGiftButton = null;
    target.mLoadingContainer = null;
    target.tvStarDollarAmount = null;
    target.mStarRadioButton = null;
    target.ivStarDollarInfo = null;
    target.mPayWithStarContainer = null;
    target.mPaymentMethodView = null;

    // Each anonymous listener captures the activity, so listeners left on these views would keep
    // it reachable through them; detaching them here breaks that link.
    sendGiftButtonView.setOnClickListener(null);
    sendGiftButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    changeRecipientButtonView.setOnClickListener(null);
    changeRecipientButtonView = null;
  }
}
