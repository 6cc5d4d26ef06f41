/*
 * Binds PaynowQRCodeActivity's views to the activity's fields and connects four buttons to its
 * click handlers, using Butterknife's Unbinder contract. The constructor looks up every view by id
 * in the given source view, and unbind later reverses that work. The four button views are kept in
 * this object's own fields so that unbind can detach their listeners; the activity's fields hold
 * only the other bound views.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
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
import com.zalverio.app.capitastar.sharedmodule.views.VerticalInstruction;

public class PaynowQRCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind sets it to null, and that is
   * how a second call is detected.
   */
  private PaynowQRCodeActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity never receives this view.
   */
  private View btnSaveQRCode;

  private View btnShowMore;

  private View btnScanNewCode;

  private View btnBackToHome;

  /**
   * Every lookup is a required one: if an id is missing from the source hierarchy, or a view has
   * the wrong type, construction fails with an exception whose message contains the quoted field
   * or method description.
   */
  public PaynowQRCodeActivity_ViewBinding(final PaynowQRCodeActivity target, View source) {
    this.target = target;

    // Reused for each button in turn; each one is also copied into its own field before the next
    // lookup overwrites this variable.
    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mTvTotalPayable = Utils.findRequiredViewAsType(source, R.id.paynow_total_payable, "field 'mTvTotalPayable'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.paynow_discount, "field 'mTvDiscount'", TextView.class);
    target.mTvProcessingFee = Utils.findRequiredViewAsType(source, R.id.paynow_processing_fee, "field 'mTvProcessingFee'", TextView.class);
    target.mTvTransactionId = Utils.findRequiredViewAsType(source, R.id.paynow_transaction_id, "field 'mTvTransactionId'", TextView.class);
    target.mContainerInstruction = Utils.findRequiredViewAsType(source, R.id.paynow_instruction, "field 'mContainerInstruction'", VerticalInstruction.class);
    target.mImageQRCode = Utils.findRequiredViewAsType(source, R.id.imQRCode, "field 'mImageQRCode'", ImageView.class);
    target.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.container_progress_bar, "field 'mContainerLoading'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_qr_code, "field 'mProgressBar'", ProgressBar.class);
    target.mTvCountdownTimer = Utils.findRequiredViewAsType(source, R.id.text_countdown_timer, "field 'mTvCountdownTimer'", TextView.class);
    target.mTvAlert = Utils.findRequiredViewAsType(source, R.id.text_alert, "field 'mTvAlert'", TextView.class);
    target.mImDropDown = Utils.findRequiredViewAsType(source, R.id.imDropDown, "field 'mImDropDown'", ImageView.class);
    target.mContainerScanNewCode = Utils.findRequiredViewAsType(source, R.id.layout_scan_new_code, "field 'mContainerScanNewCode'", RelativeLayout.class);
    target.mContainerDiscountFee = Utils.findRequiredViewAsType(source, R.id.container_discount_fee, "field 'mContainerDiscountFee'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save_qr_code, "method 'onSaveQRCodeClick'");
    btnSaveQRCode = view;
    // DebouncingOnClickListener passes a click on to doClick only when no other click has just
    // been handled, so a double tap does not save the QR code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveQRCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_more, "method 'onShowMoreClick'");
    btnShowMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan_code_scan_new_code, "method 'scanNewCodeClick'");
    btnScanNewCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the two handlers above, these two handlers take the clicked view as an argument.
        target.scanNewCodeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_code_back_to_home, "method 'backToHomeClick'");
    btnBackToHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backToHomeClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Uses a local copy because the field is cleared before the views are released.
    PaynowQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references keeps the activity from holding views after unbinding.
    target.mToolbarView = null;
    target.mTvTotalPayable = null;
    target.mTvDiscount = null;
    target.mTvProcessingFee = null;
    target.mTvTransactionId = null;
    target.mContainerInstruction = null;
    target.mImageQRCode = null;
    target.mContainerLoading = null;
    target.mProgressBar = null;
    target.mTvCountdownTimer = null;
    target.mTvAlert = null;
    target.mImDropDown = null;
    target.mContainerScanNewCode = null;
    target.mContainerDiscountFee = null;

    // Removing each listener stops a late click from calling into an activity that is being torn
    // down.
    btnSaveQRCode.setOnClickListener(null);
    btnSaveQRCode = null;
    btnShowMore.setOnClickListener(null);
    btnShowMore = null;
    btnScanNewCode.setOnClickListener(null);
    btnScanNewCode = null;
    btnBackToHome.setOnClickListener(null);
    btnBackToHome = null;
  }
}
