/*
 * Connects AcceptGiftCapitaVoucherActivity to its layout. The constructor looks up each required
 * view in the source hierarchy by id, stores it in the activity's field, and attaches debounced
 * click listeners that forward to confirmClick, onTooltipClick and scanQrCodeClick. The three
 * clickable views are also kept in private fields. unbind() uses them to detach the listeners
 * after it has nulled every activity field. The activity's fields are usable only between
 * construction and unbind(), and unbind() may run once.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class AcceptGiftCapitaVoucherActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind() to mark the bindings as cleared. This null check is what lets a second
   * unbind() fail instead of silently repeating.
   */
  private AcceptGiftCapitaVoucherActivity target;

  /**
   * Kept only so unbind() can remove the click listener. The scan QR code view has no field on the
   * activity, so this reference is its only handle.
   */
  private View viewConfirm;

  private View viewScanQrCode;

  private View viewTooltip;

  public AcceptGiftCapitaVoucherActivity_ViewBinding(
      final AcceptGiftCapitaVoucherActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception thrown when the id is missing from the
    // layout or the view has the wrong type, so a layout change fails fast here.
    target.mParentLayout = Utils.findRequiredViewAsType(source,
        R.id.layout_parent_accept_gift, "field 'mParentLayout'", RelativeLayout.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source,
        R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mTilSerialNumber = Utils.findRequiredViewAsType(source,
        R.id.til_accept_gift_voucher_serial_number, "field 'mTilSerialNumber'", CustomTextInputLayoutV2.class);
    target.mEdtVoucherNumber = Utils.findRequiredViewAsType(source,
        R.id.edt_accept_gift_voucher_serial_number, "field 'mEdtVoucherNumber'", CustomEditText.class);
    target.mTilPinNumber = Utils.findRequiredViewAsType(source,
        R.id.til_accept_gift_voucher_pin_number, "field 'mTilPinNumber'", CustomTextInputLayoutV2.class);
    target.mEdtPin = Utils.findRequiredViewAsType(source,
        R.id.edt_accept_gift_voucher_pin_number, "field 'mEdtPin'", CustomEditText.class);
    target.mTvErrorMessage = Utils.findRequiredViewAsType(source,
        R.id.tv_error_message, "field 'mTvErrorMessage'", TextView.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source,
        R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
    // Looked up untyped first because the same view is both a field and a click source. castView
    // then checks its type, and the untyped reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_accept_gift_confirm,
        "field 'mBtnAcceptGift' and method 'confirmClick'");
    target.mBtnAcceptGift = Utils.castView(view, R.id.btn_accept_gift_confirm, "field 'mBtnAcceptGift'", LinearLayout.class);
    viewConfirm = view;
    // ButterKnife's debouncing listener ignores repeat clicks until it re-enables itself, so a
    // quick double tap on confirm reaches confirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmClick(v);
      }
    });
    target.mContainerScanQRCode = Utils.findRequiredViewAsType(source,
        R.id.container_scan_qrcode_button, "field 'mContainerScanQRCode'", LinearLayout.class);
    target.mContainerTooltip = Utils.findRequiredViewAsType(source,
        R.id.container_icon_tooltip, "field 'mContainerTooltip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.accept_gift_icon_tooltip,
        "field 'mIcTooltip' and method 'onTooltipClick'");
    target.mIcTooltip = Utils.castView(view, R.id.accept_gift_icon_tooltip, "field 'mIcTooltip'", ImageView.class);
    viewTooltip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTooltipClick(v);
      }
    });
    target.mScroll = Utils.findRequiredViewAsType(source,
        R.id.scroll, "field 'mScroll'", ScrollView.class);
    // The scan button is bound only for its click, so no cast or activity field is needed.
    view = Utils.findRequiredView(source, R.id.btn_accept_gift_scan_qr_code,
        "method 'scanQrCodeClick'");
    viewScanQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanQrCodeClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AcceptGiftCapitaVoucherActivity target = this.target;
    // Blocks a second unbind(). Without this check, a repeat call would hit null listener fields
    // further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the guard above still holds if a later step
    // throws.
    this.target = null;

    target.mParentLayout = null;
    target.mToolbarView = null;
    target.mTilSerialNumber = null;
    target.mEdtVoucherNumber = null;
    target.mTilPinNumber = null;
    target.mEdtPin = null;
    target.mTvErrorMessage = null;
    target.mLoadingContainer = null;
    target.mBtnAcceptGift = null;
    target.mContainerScanQRCode = null;
    target.mContainerTooltip = null;
    target.mIcTooltip = null;
    target.mScroll = null;

    // Removing the listeners drops their references to the activity. Without this, any view that
    // outlives the activity would keep it alive.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewTooltip.setOnClickListener(null);
    viewTooltip = null;
    viewScanQrCode.setOnClickListener(null);
    viewScanQrCode = null;
  }
}
