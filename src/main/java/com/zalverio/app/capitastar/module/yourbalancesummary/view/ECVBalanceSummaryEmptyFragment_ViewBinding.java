/*
 * Butter Knife binding for the empty-balance fragment. The constructor finds each required view by
 * id, casts it to the field's type and stores it in the fragment. Three clickable views get
 * debounced listeners that forward to the fragment's handlers, and they are kept in private fields
 * so unbind can detach them. unbind nulls every field, and calling it twice throws.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

/**
 * Holds the fragment only between construction and unbind.
 */
public class ECVBalanceSummaryEmptyFragment_ViewBinding implements Unbinder {
  private ECVBalanceSummaryEmptyFragment target;

  public ECVBalanceSummaryEmptyFragment_ViewBinding(ECVBalanceSummaryEmptyFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the field name in the message when the id is missing from the
    // layout.
    target.mCardViewContainerBalance = Utils.findRequiredViewAsType(source, R.id.card_view_container_balance_summary, "field 'mCardViewContainerBalance'", CardView.class);
    target.mEmptyStarBalanceTitle = Utils.findRequiredViewAsType(source, R.id.text_empty_balance_title, "field 'mEmptyStarBalanceTitle'", TextView.class);
    target.mEmptyStarBalanceDescription = Utils.findRequiredViewAsType(source, R.id.text_empty_balance_description, "field 'mEmptyStarBalanceDescription'", TextView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.ln_btn_snap_your_receipt, "field 'mBtnRedeemECVoucher' and method 'onRedeemWithStarClick'");
    target.mBtnRedeemECVoucher = Utils.castView(view, R.id.ln_btn_snap_your_receipt, "field 'mBtnRedeemECVoucher'", LinearLayout.class);
    // Kept so unbind can remove this listener later.
    redeemView = view;
    // The debouncing listener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedeemWithStarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_notification, "field 'mContainerMarketingNotification' and method 'onMarketingBannerClick'");
    target.mContainerMarketingNotification = Utils.castView(view, R.id.ln_notification, "field 'mContainerMarketingNotification'", RelativeLayout.class);
    marketingBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMarketingBannerClick();
      }
    });
    target.mRvNavigateScreen = Utils.findRequiredViewAsType(source, R.id.rv_navigate_screen, "field 'mRvNavigateScreen'", RecyclerView.class);
    target.mBtnSeeParticipatingStore = Utils.findRequiredViewAsType(source, R.id.text_see_participating_store, "field 'mBtnSeeParticipatingStore'", TextView.class);
    target.mBtnTermAndCondition = Utils.findRequiredViewAsType(source, R.id.text_term_and_condition, "field 'mBtnTermAndCondition'", TextView.class);
    target.mTextMarketingNotification = Utils.findRequiredViewAsType(source, R.id.text_notification, "field 'mTextMarketingNotification'", TextView.class);
    target.mTextBtnNameBuyECV = Utils.findRequiredViewAsType(source, R.id.text_btn_name_buy_ecapitavoucher, "field 'mTextBtnNameBuyECV'", TextView.class);
    target.mTvBtnNameScanOrRedeem = Utils.findRequiredViewAsType(source, R.id.text_btn_name_scan_or_redeem, "field 'mTvBtnNameScanOrRedeem'", TextView.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
    // Only a method is bound to this id, with no field, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.ln_btn_buy_ecapitavoucher, "method 'onBuyECVClick'");
    buyECVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyECVClick();
      }
    });
  }

  @Override
  public void unbind() {
    ECVBalanceSummaryEmptyFragment target = this.target;
    // A second unbind fails fast instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the guard above.
    this.target = null;

    target.mCardViewContainerBalance = null;
    target.mEmptyStarBalanceTitle = null;
    target.mEmptyStarBalanceDescription = null;
    target.mBtnRedeemECVoucher = null;
    target.mContainerMarketingNotification = null;
    target.mRvNavigateScreen = null;
    target.mBtnSeeParticipatingStore = null;
    target.mBtnTermAndCondition = null;
    target.mTextMarketingNotification = null;
    target.mTextBtnNameBuyECV = null;
    target.mTvBtnNameScanOrRedeem = null;
    target.mLoadingContainer = null;

    // Removing the listeners stops the views from keeping the fragment alive through their click
    // callbacks.
    redeemView.setOnClickListener(null);
    redeemView = null;
    marketingBannerView.setOnClickListener(null);
    marketingBannerView = null;
    buyECVView.setOnClickListener(null);
    buyECVView = null;
  }

  private View redeemView;

  private View marketingBannerView;

  private View buyECVView;
}
