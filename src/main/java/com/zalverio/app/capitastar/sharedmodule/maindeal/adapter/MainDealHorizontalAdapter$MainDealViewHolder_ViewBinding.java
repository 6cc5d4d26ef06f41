/*
 * Connects the view fields of MainDealHorizontalAdapter.MainDealViewHolder to the views inside one
 * inflated deal card. The constructor looks up each view by resource id in the source view and
 * assigns it directly into the holder's fields, so those fields cannot be private. unbind reverses
 * this by nulling the same fields, and it may run only once per binding object. The field names
 * and ids here must change together with the holder's @BindView annotations.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MainDealHorizontalAdapter$MainDealViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It stays set from construction until unbind; a null value afterwards
   * marks this binding as already cleared.
   */
  private MainDealHorizontalAdapter.MainDealViewHolder target;

  public MainDealHorizontalAdapter$MainDealViewHolder_ViewBinding(
      MainDealHorizontalAdapter.MainDealViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing from the
    // card layout or the view is not of the given class. A layout change that drops or retypes one
    // of these views therefore breaks holder creation instead of leaving a null field.
    target.tvMainDealMall = Utils.findRequiredViewAsType(source, R.id.tvMainDealMall, "field 'tvMainDealMall'", TextView.class);
    target.tvMainDealStar = Utils.findRequiredViewAsType(source, R.id.tvMainDealStar, "field 'tvMainDealStar'", TextView.class);
    // Uses the untyped lookup because the field is declared as a plain View, so any view class
    // found under this id is accepted.
    target.mSplashPriceLine = Utils.findRequiredView(source, R.id.splash_price_line, "field 'mSplashPriceLine'");
    target.tvMainDealTitle = Utils.findRequiredViewAsType(source, R.id.tvMainDealTitle, "field 'tvMainDealTitle'", TextView.class);
    target.ivMainDeal = Utils.findRequiredViewAsType(source, R.id.ivMainDeal, "field 'ivMainDeal'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.dealStatusBackground = Utils.findRequiredViewAsType(source, R.id.deal_screen_deal_status_background, "field 'dealStatusBackground'", FrameLayout.class);
    target.tvDealStatus = Utils.findRequiredViewAsType(source, R.id.text_view_deal_screen_deal_status, "field 'tvDealStatus'", TextView.class);
    target.boxPinkStar = Utils.findRequiredViewAsType(source, R.id.deal_cardview_pink_star_box, "field 'boxPinkStar'", LinearLayout.class);
    target.llContainerDealLabel = Utils.findRequiredViewAsType(source, R.id.ll_container_deal_label, "field 'llContainerDealLabel'", LinearLayout.class);
    target.tvDealLabel = Utils.findRequiredViewAsType(source, R.id.tv_deal_label, "field 'tvDealLabel'", TextView.class);
    target.mTvDealName = Utils.findRequiredViewAsType(source, R.id.tv_deal_name, "field 'mTvDealName'", TextView.class);
    target.mContainerDealLabel = Utils.findRequiredViewAsType(source, R.id.deal_main_container_deal_label, "field 'mContainerDealLabel'", LinearLayout.class);
    target.mDiscountRate = Utils.findRequiredViewAsType(source, R.id.deal_main_deal_label, "field 'mDiscountRate'", TextView.class);
    target.mMainDealStarSale = Utils.findRequiredViewAsType(source, R.id.tvMainDealStarSale, "field 'mMainDealStarSale'", TextView.class);
    target.mContainerDealStarSale = Utils.findRequiredViewAsType(source, R.id.container_discount_star, "field 'mContainerDealStarSale'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainDealHorizontalAdapter.MainDealViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the card's views.
    target.tvMainDealMall = null;
    target.tvMainDealStar = null;
    target.mSplashPriceLine = null;
    target.tvMainDealTitle = null;
    target.ivMainDeal = null;
    target.cardView = null;
    target.dealStatusBackground = null;
    target.tvDealStatus = null;
    target.boxPinkStar = null;
    target.llContainerDealLabel = null;
    target.tvDealLabel = null;
    target.mTvDealName = null;
    target.mContainerDealLabel = null;
    target.mDiscountRate = null;
    target.mMainDealStarSale = null;
    target.mContainerDealStarSale = null;
  }
}
