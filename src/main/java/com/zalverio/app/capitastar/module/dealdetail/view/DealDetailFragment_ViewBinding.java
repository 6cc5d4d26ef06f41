/*
 * Connects DealDetailFragment's view fields and click handlers to the views in its inflated layout
 * through ButterKnife's Utils helpers, and undoes that in unbind. The constructor searches the
 * source view for each id and writes the result straight into the fragment. Required lookups throw
 * when an id is missing, while three optional lookups may leave a field null. Five views also get
 * debouncing click listeners that call methods on the fragment, and those views are kept here as
 * well. This lets unbind detach the listeners after it has nulled the fragment's fields. unbind
 * succeeds once per binding.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.DownArrowView;

/**
 * Holds the fragment only between construction and unbind, and a null target marks the binding as
 * released.
 */
public class DealDetailFragment_ViewBinding implements Unbinder {
  private DealDetailFragment target;

  /**
   * The five click-bound views are stored here so that unbind can remove their listeners. The
   * fragment's own fields for them are nulled separately, and the quantity container has no
   * fragment field at all.
   */
  private View viewScanReceipt;

  private View viewSubCapitaVoucher;

  private View viewAddCapitaVoucher;

  private View viewSelectLocation;

  private View viewAmountCapitaVoucherContainer;

  /**
   * The fragment's fields are assigned directly, so they must be visible within this package.
   * source is the root view that every id is searched under.
   */
  public DealDetailFragment_ViewBinding(final DealDetailFragment target, View source) {
    this.target = target;

    // Reused as scratch for each lookup that binds both a field and a click method.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class. The quoted description is used in that message.
    target.mLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.deal_detail_loading_indicator, "field 'mLoadingIndicator'", RelativeLayout.class);
    target.mDealDetailImgTop = Utils.findRequiredViewAsType(source, R.id.deal_detail_img_top, "field 'mDealDetailImgTop'", ImageView.class);
    target.mDealDetailTxtRedeemWithValue = Utils.findRequiredViewAsType(source, R.id.deal_detail_txt_redeem_with_value, "field 'mDealDetailTxtRedeemWithValue'", TextView.class);
    target.mDealDetailBtnRedeemWith = Utils.findRequiredViewAsType(source, R.id.deal_detail_btn_redeem_with, "field 'mDealDetailBtnRedeemWith'", LinearLayout.class);
    target.mDealDetailBtnLogin = Utils.findRequiredViewAsType(source, R.id.deal_detail_btn_login_member, "field 'mDealDetailBtnLogin'", LinearLayout.class);
    target.mDealDetailTxtRedeemStarTitle = Utils.findRequiredViewAsType(source, R.id.deal_detail_txt_redeem_star_title, "field 'mDealDetailTxtRedeemStarTitle'", TextView.class);
    target.mDealDetailBottomSerialNumberBox = Utils.findRequiredViewAsType(source, R.id.deal_detail_bottom_serial_number_box, "field 'mDealDetailBottomSerialNumberBox'", LinearLayout.class);
    target.mDealDetailTxtOverlayBarcode = Utils.findRequiredViewAsType(source, R.id.deal_detail_txt_overlay_barcode, "field 'mDealDetailTxtOverlayBarcode'", TextView.class);
    target.mDealDetailFrameBoxBarcodeBottom = Utils.findRequiredViewAsType(source, R.id.deal_detail_frame_box_barcode_bottom, "field 'mDealDetailFrameBoxBarcodeBottom'", FrameLayout.class);
    target.mDealDetailImgQrcodeBottom = Utils.findRequiredViewAsType(source, R.id.deal_detail_img_qrcode_bottom, "field 'mDealDetailImgQrcodeBottom'", ImageView.class);
    target.mDealDetailTxtOverlayQrcode = Utils.findRequiredViewAsType(source, R.id.deal_detail_txt_overlay_qrcode, "field 'mDealDetailTxtOverlayQrcode'", TextView.class);
    target.mDealDetailFrameBoxQrcodeBottom = Utils.findRequiredViewAsType(source, R.id.deal_detail_frame_box_qrcode_bottom, "field 'mDealDetailFrameBoxQrcodeBottom'", FrameLayout.class);
    target.mDealDetailUsedAtBox = Utils.findRequiredViewAsType(source, R.id.deal_detail_used_at_box, "field 'mDealDetailUsedAtBox'", LinearLayout.class);
    target.mDealDetailUsedAtBoxValue = Utils.findRequiredViewAsType(source, R.id.deal_detail_used_at_box_value, "field 'mDealDetailUsedAtBoxValue'", LinearLayout.class);
    target.mDealDetailProgressbarQrcode = Utils.findRequiredViewAsType(source, R.id.deal_detail_progressbar_qrcode, "field 'mDealDetailProgressbarQrcode'", ProgressBar.class);
    target.mDealDetailBtnUseVoucher = Utils.findRequiredViewAsType(source, R.id.deal_detail_btn_use_voucher, "field 'mDealDetailBtnUseVoucher'", LinearLayout.class);
    target.mDealDetailBtnUseVoucherText = Utils.findRequiredViewAsType(source, R.id.deal_detail_btn_use_voucher_text, "field 'mDealDetailBtnUseVoucherText'", TextView.class);
    target.mDealDetailStarPinkBoxInImage = Utils.findRequiredViewAsType(source, R.id.deal_detail_star_pink_box_in_image, "field 'mDealDetailStarPinkBoxInImage'", LinearLayout.class);
    target.mHistoryDetailContentContainer = Utils.findRequiredViewAsType(source, R.id.history_detail_content_container, "field 'mHistoryDetailContentContainer'", LinearLayout.class);
    target.mDealDetailContentContainer = Utils.findRequiredViewAsType(source, R.id.deal_detail_content_container, "field 'mDealDetailContentContainer'", LinearLayout.class);
    // The field name and the id differ here. Only the id e_voucher_detail_content_container is
    // searched.
    target.mDranoToDetailContentContainer = Utils.findRequiredViewAsType(source, R.id.e_voucher_detail_content_container, "field 'mDranoToDetailContentContainer'", LinearLayout.class);
    target.mArrowBanner = Utils.findRequiredViewAsType(source, R.id.deal_detail_arrow_banner, "field 'mArrowBanner'", DownArrowView.class);
    target.mToolbarDranoTo = Utils.findRequiredViewAsType(source, R.id.toolbar_dranoto, "field 'mToolbarDranoTo'", CustomToolbarView.class);
    // A single lookup serves both the field and the listener, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.deal_detail_btn_scan_receipt, "field 'mLLContainerBtnSnapReceipts' and method 'scanReceiptClick'");
    // castView checks the already-found view against LinearLayout and throws with the description
    // if the type does not match.
    target.mLLContainerBtnSnapReceipts = Utils.castView(view, R.id.deal_detail_btn_scan_receipt, "field 'mLLContainerBtnSnapReceipts'", LinearLayout.class);
    viewScanReceipt = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has finished being handled. doClick runs only for clicks that get through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the only bound handler that receives the clicked view. The other four call
        // no-argument methods.
        target.scanReceiptClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sub_capita_voucher, "field 'btnSubCapitaVoucher' and method 'btnSubCapitaClick'");
    target.btnSubCapitaVoucher = Utils.castView(view, R.id.btn_sub_capita_voucher, "field 'btnSubCapitaVoucher'", LinearLayout.class);
    viewSubCapitaVoucher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSubCapitaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_capita_voucher, "field 'btnAddCapitaVoucher' and method 'btnAddCapitaClick'");
    target.btnAddCapitaVoucher = Utils.castView(view, R.id.btn_add_capita_voucher, "field 'btnAddCapitaVoucher'", LinearLayout.class);
    viewAddCapitaVoucher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnAddCapitaClick();
      }
    });
    target.tvAmountCapitaVoucher = Utils.findRequiredViewAsType(source, R.id.tv_amount_capita_voucher, "field 'tvAmountCapitaVoucher'", TextView.class);
    target.tvTotalValueCapitaVoucher = Utils.findRequiredViewAsType(source, R.id.tv_total_value_capita_voucher, "field 'tvTotalValueCapitaVoucher'", TextView.class);
    target.mContainerQuantityCapita = Utils.findRequiredViewAsType(source, R.id.layout_container_quantity_capita_voucher, "field 'mContainerQuantityCapita'", LinearLayout.class);
    target.mContainerVoucherValue = Utils.findRequiredViewAsType(source, R.id.container_voucher_value, "field 'mContainerVoucherValue'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mDividerBottom = Utils.findRequiredView(source, R.id.divider_bottom_deal_detail, "field 'mDividerBottom'");
    target.mContainerBottom = Utils.findRequiredViewAsType(source, R.id.deal_detail_bottom, "field 'mContainerBottom'", LinearLayout.class);
    // This lookup is optional: the field stays null if the layout has no deal_detail_txt_copy, so
    // fragment code must check it before use.
    target.mDealDetailCopy = Utils.findOptionalViewAsType(source, R.id.deal_detail_txt_copy, "field 'mDealDetailCopy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_location_group_deal, "field 'mLLContainerSelectLocation' and method 'selectLocationClick'");
    target.mLLContainerSelectLocation = Utils.castView(view, R.id.ll_select_location_group_deal, "field 'mLLContainerSelectLocation'", LinearLayout.class);
    viewSelectLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectLocationClick();
      }
    });
    target.mTvSelectLocation = Utils.findRequiredViewAsType(source, R.id.tv_select_location, "field 'mTvSelectLocation'", TextView.class);
    target.mContainerDealLabel = Utils.findRequiredViewAsType(source, R.id.deal_detail_container_deal_label, "field 'mContainerDealLabel'", LinearLayout.class);
    target.mDiscountRate = Utils.findRequiredViewAsType(source, R.id.deal_detail_deal_label, "field 'mDiscountRate'", TextView.class);
    target.mContainerDiscountStar = Utils.findRequiredViewAsType(source, R.id.container_discount_star, "field 'mContainerDiscountStar'", RelativeLayout.class);
    target.mDiscountStar = Utils.findRequiredViewAsType(source, R.id.deal_detail_discount_star, "field 'mDiscountStar'", TextView.class);
    target.mSplashPriceLine = Utils.findRequiredView(source, R.id.splash_price_line, "field 'mSplashPriceLine'");
    // Also optional, like the next lookup. Either partner container may be null in layouts that
    // lack the id.
    target.mContainerEnjoyPartner = Utils.findOptionalViewAsType(source, R.id.deal_detail_section_partner, "field 'mContainerEnjoyPartner'", LinearLayout.class);
    target.mContainerPartnerItem = Utils.findOptionalViewAsType(source, R.id.container_partner_item, "field 'mContainerPartnerItem'", LinearLayout.class);
    // This view gets only a click listener and no fragment field. Only
    // viewAmountCapitaVoucherContainer keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.tv_amount_capita_voucher_container, "method 'openQuantityInputDialog'");
    viewAmountCapitaVoucherContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openQuantityInputDialog();
      }
    });
  }

  @Override
  public void unbind() {
    DealDetailFragment target = this.target;
    // A second unbind throws because target is cleared before any view work. If an earlier unbind
    // failed partway, a retry still throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views from a layout that is being
    // torn down.
    target.mLoadingIndicator = null;
    target.mDealDetailImgTop = null;
    target.mDealDetailTxtRedeemWithValue = null;
    target.mDealDetailBtnRedeemWith = null;
    target.mDealDetailBtnLogin = null;
    target.mDealDetailTxtRedeemStarTitle = null;
    target.mDealDetailBottomSerialNumberBox = null;
    target.mDealDetailTxtOverlayBarcode = null;
    target.mDealDetailFrameBoxBarcodeBottom = null;
    target.mDealDetailImgQrcodeBottom = null;
    target.mDealDetailTxtOverlayQrcode = null;
    target.mDealDetailFrameBoxQrcodeBottom = null;
    target.mDealDetailUsedAtBox = null;
    target.mDealDetailUsedAtBoxValue = null;
    target.mDealDetailProgressbarQrcode = null;
    target.mDealDetailBtnUseVoucher = null;
    target.mDealDetailBtnUseVoucherText = null;
    target.mDealDetailStarPinkBoxInImage = null;
    target.mHistoryDetailContentContainer = null;
    target.mDealDetailContentContainer = null;
    target.mDranoToDetailContentContainer = null;
    target.mArrowBanner = null;
    target.mToolbarDranoTo = null;
    target.mLLContainerBtnSnapReceipts = null;
    target.btnSubCapitaVoucher = null;
    target.btnAddCapitaVoucher = null;
    target.tvAmountCapitaVoucher = null;
    target.tvTotalValueCapitaVoucher = null;
    target.mContainerQuantityCapita = null;
    target.mContainerVoucherValue = null;
    target.mDividerBottom = null;
    target.mContainerBottom = null;
    target.mDealDetailCopy = null;
    target.mLLContainerSelectLocation = null;
    target.mTvSelectLocation = null;
    target.mContainerDealLabel = null;
    target.mDiscountRate = null;
    target.mContainerDiscountStar = null;
    target.mDiscountStar = null;
    target.mSplashPriceLine = null;
    target.mContainerEnjoyPartner = null;
    target.mContainerPartnerItem = null;

    // These fields are non-null here, because the required lookups in the constructor would have
    // thrown otherwise. Removing the listeners drops the anonymous classes' hold on the fragment.
    viewScanReceipt.setOnClickListener(null);
    viewScanReceipt = null;
    viewSubCapitaVoucher.setOnClickListener(null);
    viewSubCapitaVoucher = null;
    viewAddCapitaVoucher.setOnClickListener(null);
    viewAddCapitaVoucher = null;
    viewSelectLocation.setOnClickListener(null);
    viewSelectLocation = null;
    viewAmountCapitaVoucherContainer.setOnClickListener(null);
    viewAmountCapitaVoucherContainer = null;
  }
}
