/*
 * Connects the activity's annotated fields and click handlers to views found under a root view,
 * and clears them again in unbind. Every lookup except containerInfoConversionStar throws when its
 * id is missing, so the constructor needs the full layout in place. The optional view uses plain
 * findViewById and can stay null. Both click listeners are debounced and forward to the activity's
 * handlers. unbind may run once only.
 */
package com.zalverio.app.capitastar.module.pay.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.ticker.TickerView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class BurnECVMilaRelCodeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private BurnECVMilaRelCodeActivity target;

  /**
   * Held so unbind can remove the listener from the top-up button.
   */
  private View viewTopUp;

  private View viewShowQrCode;

  public BurnECVMilaRelCodeActivity_ViewBinding(final BurnECVMilaRelCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mCameraFrame = Utils.findRequiredViewAsType(source, R.id.burn_ecv_scan_merchant_code_camera_frame, "field 'mCameraFrame'", FrameLayout.class);
    target.tvTabToFocus = Utils.findRequiredViewAsType(source, R.id.text_tab_focus, "field 'tvTabToFocus'", TextView.class);
    target.cropContainer = Utils.findRequiredViewAsType(source, R.id.image_crop, "field 'cropContainer'", ImageView.class);
    target.mTvECVBalance = Utils.findRequiredViewAsType(source, R.id.burn_ecv_scan_merchant_code_ecv_balance, "field 'mTvECVBalance'", TickerView.class);
    // Optional lookup; it is null when the inflated layout lacks this id.
    target.containerInfoConversionStar = source.findViewById(R.id.containerInfoConversionStar);
    target.mDecoratedBarcodeView = Utils.findRequiredViewAsType(source, R.id.decoratedBarcodeView, "field 'mDecoratedBarcodeView'", DecoratedBarcodeView.class);
    target.processBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'processBar'");
    view = Utils.findRequiredView(source, R.id.btn_top_up, "method 'onTopUpClick'");
    viewTopUp = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.burn_ecv_scan_merchant_code_btn_show_qr_code, "method 'onButtonShowQRCodeClicked'");
    viewShowQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonShowQRCodeClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BurnECVMilaRelCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mCameraFrame = null;
    target.tvTabToFocus = null;
    target.cropContainer = null;
    target.mTvECVBalance = null;
    target.containerInfoConversionStar = null;
    target.mDecoratedBarcodeView = null;
    target.processBar = null;

    // Clearing the listeners leaves the buttons with no handler that reaches the activity.
    viewTopUp.setOnClickListener(null);
    viewTopUp = null;
    viewShowQrCode.setOnClickListener(null);
    viewShowQrCode = null;
  }
}
