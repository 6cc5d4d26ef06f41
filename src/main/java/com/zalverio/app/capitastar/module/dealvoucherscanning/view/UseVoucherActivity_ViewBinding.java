/*
 * Binds UseVoucherActivity's layout to its fields and click handlers in Butter Knife style. The
 * constructor finds each id in the given root view, failing if a view is missing or has the wrong
 * type, and stores it in the activity field. It then attaches debouncing click listeners to three
 * views that call createNewCode, backToHomeClick and scanNewCodeClick. Those three views are kept
 * so unbind can remove their listeners; unbind then nulls every field and may run only once.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class UseVoucherActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private UseVoucherActivity target;

  private View createNewCodeView;

  private View backToHomeView;

  private View scanNewCodeView;

  public UseVoucherActivity_ViewBinding(final UseVoucherActivity target, View source) {
    this.target = target;

    View view;
    // The string only names the field in the exception thrown when the id is absent or the view
    // has another type.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mImageQRCode = Utils.findRequiredViewAsType(source, R.id.use_voucher_img_qr_code, "field 'mImageQRCode'", ImageView.class);
    target.mImageBarcode = Utils.findRequiredViewAsType(source, R.id.use_voucher_img_barcode, "field 'mImageBarcode'", ImageView.class);
    target.mSerialNumberView = Utils.findRequiredViewAsType(source, R.id.use_voucher_serial_number, "field 'mSerialNumberView'", TextView.class);
    target.mTvTimeout = Utils.findRequiredViewAsType(source, R.id.tv_scan_code_time_out, "field 'mTvTimeout'", TextView.class);
    target.mContainerScanNewCode = Utils.findRequiredViewAsType(source, R.id.layout_scan_new_code, "field 'mContainerScanNewCode'", RelativeLayout.class);
    target.mContainerTimer = Utils.findRequiredViewAsType(source, R.id.container_timer_create_new_code, "field 'mContainerTimer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_create_new_qrcode, "method 'createNewCode'");
    createNewCodeView = view;
    // The debouncing listener ignores further taps until the first has been handled, so a quick
    // double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNewCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_code_back_to_home, "method 'backToHomeClick'");
    backToHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan_code_scan_new_code, "method 'scanNewCodeClick'");
    scanNewCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanNewCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    UseVoucherActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why UseVoucherActivity null-checks
    // them in the timer, the QR callback and the back handler.
    target.mToolbarView = null;
    target.mImageQRCode = null;
    target.mImageBarcode = null;
    target.mSerialNumberView = null;
    target.mTvTimeout = null;
    target.mContainerScanNewCode = null;
    target.mContainerTimer = null;

    // Listeners are detached so these views no longer hold anonymous classes that reference the
    // activity.
    createNewCodeView.setOnClickListener(null);
    createNewCodeView = null;
    backToHomeView.setOnClickListener(null);
    backToHomeView = null;
    scanNewCodeView.setOnClickListener(null);
    scanNewCodeView = null;
  }
}
