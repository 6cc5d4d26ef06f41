/*
 * Connects BuyECapitaVoucherActivity to its layout. The constructor fetches each required view by
 * id, assigns it to the activity's fields, and attaches debounced click listeners to four views:
 * the convert partner point button, the banner container, the buy-for-me button and the
 * gift-someone button. Only the convert button is both a field and a click source. The other three
 * are kept just so unbind() can detach their listeners. unbind() may run once; it nulls the
 * activity's fields and then drops every listener.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FitXCropYImageView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class BuyECapitaVoucherActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which makes a second call throw instead of acting on cleared views.
   */
  private BuyECapitaVoucherActivity target;

  private View viewConvertPartnerPoint;

  private View viewBanner;

  private View viewBuyForMe;

  private View viewGiftSomeone;

  public BuyECapitaVoucherActivity_ViewBinding(final BuyECapitaVoucherActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source,
        R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mBanner = Utils.findRequiredViewAsType(source,
        R.id.buy_ecv_banner, "field 'mBanner'", ImageView.class);
    target.mBannerBackground = Utils.findRequiredViewAsType(source,
        R.id.backgroundCampaign, "field 'mBannerBackground'", FitXCropYImageView.class);
    // Fetched untyped, then cast, because the same view is needed both as the LinearLayout field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.buy_ecv_btn_convert_partner_point,
        "field 'mBtnConvertPartnerPoint' and method 'onPartnerConvertPointClick'");
    target.mBtnConvertPartnerPoint = Utils.castView(view, R.id.buy_ecv_btn_convert_partner_point, "field 'mBtnConvertPartnerPoint'", LinearLayout.class);
    viewConvertPartnerPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPartnerConvertPointClick(v);
      }
    });
    target.mLoadingContainer = Utils.findRequiredViewAsType(source,
        R.id.container_loading, "field 'mLoadingContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.container_banner,
        "method 'onBannerClicked'");
    viewBanner = view;
    // onBannerClicked takes no arguments, so the clicked view is not passed on, unlike the other
    // three handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBannerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_ecv_btn_buy_for_me,
        "method 'buyForMeClick'");
    viewBuyForMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyForMeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_ecv_btn_gift_someone,
        "method 'giftSomeOneClick'");
    viewGiftSomeone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.giftSomeOneClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuyECapitaVoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above holds even if a later line throws.
    this.target = null;

    target.mToolbarView = null;
    target.mBanner = null;
    target.mBannerBackground = null;
    target.mBtnConvertPartnerPoint = null;
    target.mLoadingContainer = null;

    // Removing the listeners drops their references to the activity, so views that outlive it
    // cannot keep it in memory.
    viewConvertPartnerPoint.setOnClickListener(null);
    viewConvertPartnerPoint = null;
    viewBanner.setOnClickListener(null);
    viewBanner = null;
    viewBuyForMe.setOnClickListener(null);
    viewBuyForMe = null;
    viewGiftSomeone.setOnClickListener(null);
    viewGiftSomeone = null;
  }
}
