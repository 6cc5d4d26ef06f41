/*
 * Connects a MainDealViewHolder to the views of a deal card. The constructor looks up seventeen
 * views by id, each of which must exist, and stores them in the holder's fields. unbind clears all
 * of them once. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * class name and calls the constructor with the inflated card as source. Sixteen lookups also
 * check the view's class. The strike-through line is looked up untyped because its field is a
 * plain View.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter;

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

public class DealGridAdapter$MainDealViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * gone.
     */
    private DealGridAdapter.MainDealViewHolder target;

    public DealGridAdapter$MainDealViewHolder_ViewBinding(DealGridAdapter.MainDealViewHolder target, View source) {
        this.target = target;

        // Every typed lookup throws IllegalStateException, naming the field, if the id is missing
        // from the card layout or the view has another class.
        target.tvMainDealMall = Utils.findRequiredViewAsType(source, R.id.tvMainDealMall, "field 'tvMainDealMall'", TextView.class);
        target.tvMainDealStar = Utils.findRequiredViewAsType(source, R.id.tvMainDealStar, "field 'tvMainDealStar'", TextView.class);
        target.tvMainDealTitle = Utils.findRequiredViewAsType(source, R.id.tvMainDealTitle, "field 'tvMainDealTitle'", TextView.class);
        // The adapter later casts this view's layout params to RelativeLayout.LayoutParams, so the
        // card layout must place it inside a RelativeLayout; this lookup only checks that it is an
        // ImageView.
        target.ivMainDeal = Utils.findRequiredViewAsType(source, R.id.ivMainDeal, "field 'ivMainDeal'", ImageView.class);
        // The adapter attaches the card's tap handler to this CardView rather than to the whole
        // row.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.dealStatusBackground = Utils.findRequiredViewAsType(source, R.id.deal_screen_deal_status_background, "field 'dealStatusBackground'", FrameLayout.class);
        target.tvDealStatus = Utils.findRequiredViewAsType(source, R.id.text_view_deal_screen_deal_status, "field 'tvDealStatus'", TextView.class);
        target.boxPinkStar = Utils.findRequiredViewAsType(source, R.id.deal_cardview_pink_star_box, "field 'boxPinkStar'", LinearLayout.class);
        target.llContainerDealLabel = Utils.findRequiredViewAsType(source, R.id.ll_container_deal_label, "field 'llContainerDealLabel'", LinearLayout.class);
        target.tvDealLabel = Utils.findRequiredViewAsType(source, R.id.tv_deal_label, "field 'tvDealLabel'", TextView.class);
        target.mContainerDealsNameTitle = Utils.findRequiredViewAsType(source, R.id.container_deals_name_title, "field 'mContainerDealsNameTitle'", LinearLayout.class);
        target.mTvDealName = Utils.findRequiredViewAsType(source, R.id.tv_deal_name, "field 'mTvDealName'", TextView.class);
        target.mContainerDealLabel = Utils.findRequiredViewAsType(source, R.id.deal_main_container_deal_label, "field 'mContainerDealLabel'", LinearLayout.class);
        target.mDiscountRate = Utils.findRequiredViewAsType(source, R.id.deal_main_deal_label, "field 'mDiscountRate'", TextView.class);
        target.mMainDealStarSale = Utils.findRequiredViewAsType(source, R.id.tvMainDealStarSale, "field 'mMainDealStarSale'", TextView.class);
        // Untyped lookup, because mSplashPriceLine is a plain View: any view class under this id
        // is accepted, and only a missing id fails.
        target.mSplashPriceLine = Utils.findRequiredView(source, R.id.splash_price_line, "field 'mSplashPriceLine'");
        target.mContainerDealStarSale = Utils.findRequiredViewAsType(source, R.id.container_discount_star, "field 'mContainerDealStarSale'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DealGridAdapter.MainDealViewHolder target = this.target;
        // Guards against a second unbind; by then target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields in the same order as they were bound, so the holder keeps no view
        // references after unbinding.
        target.tvMainDealMall = null;
        target.tvMainDealStar = null;
        target.tvMainDealTitle = null;
        target.ivMainDeal = null;
        target.cardView = null;
        target.dealStatusBackground = null;
        target.tvDealStatus = null;
        target.boxPinkStar = null;
        target.llContainerDealLabel = null;
        target.tvDealLabel = null;
        target.mContainerDealsNameTitle = null;
        target.mTvDealName = null;
        target.mContainerDealLabel = null;
        target.mDiscountRate = null;
        target.mMainDealStarSale = null;
        target.mSplashPriceLine = null;
        target.mContainerDealStarSale = null;
    }
}
