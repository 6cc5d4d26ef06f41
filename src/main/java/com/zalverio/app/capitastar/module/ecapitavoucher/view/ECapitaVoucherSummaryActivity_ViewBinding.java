/*
 * Binds ECapitaVoucherSummaryActivity's fields to views found by id in the given root and routes
 * clicks on two views to btnPayStarInformationClick and onButtonEditClicked. The constructor
 * performs every required lookup and listener setup in one pass, typed lookups for most fields and
 * plain View lookups for containerPayWithStar and containerPayWithStarRow. The two clickable views
 * are kept in fields so unbind can detach their listeners. unbind nulls every bound field, and a
 * second call throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.SwipeButton;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class ECapitaVoucherSummaryActivity_ViewBinding implements Unbinder {
  private ECapitaVoucherSummaryActivity target;

  /**
   * Kept only so unbind can clear the click listener on the pay-with-star info button.
   */
  private View view2131428186;

  /**
   * Kept only for unbind; the edit button has no field in the activity, only a click handler.
   */
  private View view2131427424;

  public ECapitaVoucherSummaryActivity_ViewBinding(final ECapitaVoucherSummaryActivity target,
                                                   View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount_sumary, "field 'tvAmount'", TextView.class);
    target.tvTitleAmount = Utils.findRequiredViewAsType(source, R.id.tv_title_amount_summary, "field 'tvTitleAmount'", TextView.class);
    target.mTvProcessingFee = Utils.findRequiredViewAsType(source, R.id.tv_capita_voucher_sumary_processing_fee_sgd, "field 'mTvProcessingFee'", TextView.class);
    target.mTvDiscountFee = Utils.findRequiredViewAsType(source, R.id.tv_capita_voucher_sumary_discount_sgd, "field 'mTvDiscountFee'", TextView.class);
    target.mContainerDiscountFee = Utils.findRequiredViewAsType(source, R.id.container_discount_fee, "field 'mContainerDiscountFee'", LinearLayout.class);
    target.mRcvListCards = Utils.findRequiredViewAsType(source, R.id.rcv_fly_out_common_payment, "field 'mRcvListCards'", RecyclerView.class);
    target.mTvDescriptionOne = Utils.findRequiredViewAsType(source, R.id.tv_flyout_common_payment_description_one, "field 'mTvDescriptionOne'", TextView.class);
    target.btnSwipeToPay = Utils.findRequiredViewAsType(source, R.id.btnSwipeToPay, "field 'btnSwipeToPay'", SwipeButton.class);
    target.mContainerSendingInfo = Utils.findRequiredViewAsType(source, R.id.container_sending_info, "field 'mContainerSendingInfo'", LinearLayout.class);
    target.mTvReceiverEmail = Utils.findRequiredViewAsType(source, R.id.tv_receiver_email, "field 'mTvReceiverEmail'", TextView.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mLoadingContainer'", RelativeLayout.class);
    // Bound as a plain View because the field takes no more specific type.
    target.containerPayWithStar = Utils.findRequiredView(source, R.id.container_pay_with_star, "field 'containerPayWithStar'");
    target.tvPayWithStar = Utils.findRequiredViewAsType(source, R.id.tvPayWithStar, "field 'tvPayWithStar'", TextView.class);
    target.tvStarDollarAmount = Utils.findRequiredViewAsType(source, R.id.tvStarDollarAmount, "field 'tvStarDollarAmount'", TextView.class);
    target.radioPayWithStar = Utils.findRequiredViewAsType(source, R.id.radioPayWithStar, "field 'radioPayWithStar'", RadioButton.class);
    target.tvNotHaveEnoughStar = Utils.findRequiredViewAsType(source, R.id.tvNotHaveEnoughStar, "field 'tvNotHaveEnoughStar'", TextView.class);
    // Looked up once, then cast into btnPayStarInformation and given a click handler.
    view = Utils.findRequiredView(source, R.id.btnPayStarInformation, "field 'btnPayStarInformation' and method 'btnPayStarInformationClick'");
    target.btnPayStarInformation = Utils.castView(view, R.id.btnPayStarInformation, "field 'btnPayStarInformation'", ImageView.class);
    view2131428186 = view;
    // Taps arriving faster than the debounce interval after the first are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPayStarInformationClick();
      }
    });
    target.containerPayWithStarRow = Utils.findRequiredView(source, R.id.containerPayWithStarRow, "field 'containerPayWithStarRow'");
    // Only the click handler is bound here, so a missing view fails lookup even though no field
    // stores it.
    view = Utils.findRequiredView(source, R.id.btn_edit_capita_summay, "method 'onButtonEditClicked'");
    view2131427424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonEditClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ECapitaVoucherSummaryActivity target = this.target;
    // The first unbind clears this.target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.tvAmount = null;
    target.tvTitleAmount = null;
    target.mTvProcessingFee = null;
    target.mTvDiscountFee = null;
    target.mContainerDiscountFee = null;
    target.mRcvListCards = null;
    target.mTvDescriptionOne = null;
    target.btnSwipeToPay = null;
    target.mContainerSendingInfo = null;
    target.mTvReceiverEmail = null;
    target.mLoadingContainer = null;
    target.containerPayWithStar = null;
    target.tvPayWithStar = null;
    target.tvStarDollarAmount = null;
    target.radioPayWithStar = null;
    target.tvNotHaveEnoughStar = null;
    target.btnPayStarInformation = null;
    target.containerPayWithStarRow = null;

    // Both click listeners are detached so the views hold no reference back to the activity.
    view2131428186.setOnClickListener(null);
    view2131428186 = null;
    view2131427424.setOnClickListener(null);
    view2131427424 = null;
  }
}
