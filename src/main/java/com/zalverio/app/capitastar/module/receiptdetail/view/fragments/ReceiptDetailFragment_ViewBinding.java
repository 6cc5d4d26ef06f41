/*
 * Binds the receipt-detail fragment's view fields to views looked up by resource id in an inflated
 * layout, and routes taps on the contact-us and appeal buttons to the fragment's handlers. The
 * constructor must run once the layout exists; unbind then reverses every assignment and detaches
 * both listeners. The two private View fields keep the clickable views so unbind can reach them
 * after the fragment's own fields are cleared.
 */
package com.zalverio.app.capitastar.module.receiptdetail.view.fragments;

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

public class ReceiptDetailFragment_ViewBinding implements Unbinder {
  /**
   * Serves as the "still bound" marker: unbind sets it to null, and a second unbind call fails on
   * it.
   */
  private ReceiptDetailFragment target;

  /**
   * Holds the contact-us view on its own so unbind can remove its click listener.
   */
  private View viewContactUs;

  private View viewAppeal;

  /**
   * source must be the inflated root that contains every id below; any missing id or wrong view
   * type makes the Butter Knife lookup throw, and the quoted description names the fragment field
   * in the error.
   */
  public ReceiptDetailFragment_ViewBinding(final ReceiptDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRlReceiptImageContainer = Utils.findRequiredViewAsType(source, R.id.receipt_image_container, "field 'mRlReceiptImageContainer'", RelativeLayout.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_receipt_image, "field 'ivPicture'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.receipt_detail_center_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvError'", TextView.class);
    target.mRlReceiptDetailInfoContainer = Utils.findRequiredViewAsType(source, R.id.receipt_detail_info_container, "field 'mRlReceiptDetailInfoContainer'", LinearLayout.class);
    target.tvReceiptDetailDate = Utils.findRequiredViewAsType(source, R.id.receipt_detail_tv_receipt_datetime, "field 'tvReceiptDetailDate'", TextView.class);
    target.mRlRectangle = Utils.findRequiredViewAsType(source, R.id.receipt_detail_status_rectangle, "field 'mRlRectangle'", RelativeLayout.class);
    target.tvReceiptType = Utils.findRequiredViewAsType(source, R.id.receipt_detail_tv_receipt_type, "field 'tvReceiptType'", TextView.class);
    target.tvStarDollarAmount = Utils.findRequiredViewAsType(source, R.id.receipt_detail_tv_star_dollar_amount, "field 'tvStarDollarAmount'", TextView.class);
    target.mRlReceiptDetailMallAndStore = Utils.findRequiredViewAsType(source, R.id.receipt_detail_mall_and_store, "field 'mRlReceiptDetailMallAndStore'", RelativeLayout.class);
    target.tvReceiptStoreName = Utils.findRequiredViewAsType(source, R.id.receipt_detail_tv_store_name, "field 'tvReceiptStoreName'", TextView.class);
    target.tvReceiptMallName = Utils.findRequiredViewAsType(source, R.id.receipt_detail_tv_mall_name, "field 'tvReceiptMallName'", TextView.class);
    target.tvReceiptPayAmount = Utils.findRequiredViewAsType(source, R.id.receipt_detail_tv_pay_amount, "field 'tvReceiptPayAmount'", TextView.class);
    // Bound as a plain View because only its visibility or layout role matters here, so no cast is
    // requested.
    target.viewLine1dp = Utils.findRequiredView(source, R.id.line_1_under_receipt_detail_rejected_reason, "field 'viewLine1dp'");
    target.mRlReceiptRejectedReasonContainer = Utils.findRequiredViewAsType(source, R.id.receipt_rejected_reason_container, "field 'mRlReceiptRejectedReasonContainer'", LinearLayout.class);
    target.tvReceiptRejectedReason = Utils.findRequiredViewAsType(source, R.id.receipt_detail_tv_rejected_reason, "field 'tvReceiptRejectedReason'", TextView.class);
    target.mRlDorroVioContainer = Utils.findRequiredViewAsType(source, R.id.receipt_appeal_container, "field 'mRlDorroVioContainer'", LinearLayout.class);
    // The description names both the field and the handler because this one view serves as a field
    // and as a click target.
    view = Utils.findRequiredView(source, R.id.receipt_appeal_bt_contact_us, "field 'btContactUs' and method 'onContactUsButtonClick'");
    // Casts the same view to LinearLayout, so btContactUs and the listener's view are one object.
    target.btContactUs = Utils.castView(view, R.id.receipt_appeal_bt_contact_us, "field 'btContactUs'", LinearLayout.class);
    viewContactUs = view;
    // The debouncing listener drops further taps until the pending one has been handled, so quick
    // double taps call onContactUsButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactUsButtonClick();
      }
    });
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.receipt_appeal_tv_contact_us, "field 'tvContactUs'", TextView.class);
    // Same pattern as contact-us: one view becomes btDorroVio and the target that calls
    // onAppealButtonClick.
    view = Utils.findRequiredView(source, R.id.receipt_appeal_bt_appeal, "field 'btDorroVio' and method 'onAppealButtonClick'");
    target.btDorroVio = Utils.castView(view, R.id.receipt_appeal_bt_appeal, "field 'btDorroVio'", LinearLayout.class);
    viewAppeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppealButtonClick();
      }
    });
    // The appeal divider is bound as a plain View, like viewLine1dp.
    target.dvdButtonAppeal = Utils.findRequiredView(source, R.id.divider_button_appeal, "field 'dvdButtonAppeal'");
    target.mFlAppealInformationContainer = Utils.findRequiredViewAsType(source, R.id.receipt_detail_fl_appeal_information_container, "field 'mFlAppealInformationContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ReceiptDetailFragment target = this.target;
    // Makes unbind single-use; calling it again throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as spent even if a later step throws.
    this.target = null;

    target.mRlReceiptImageContainer = null;
    target.ivPicture = null;
    target.mProgressBar = null;
    target.tvError = null;
    target.mRlReceiptDetailInfoContainer = null;
    target.tvReceiptDetailDate = null;
    target.mRlRectangle = null;
    target.tvReceiptType = null;
    target.tvStarDollarAmount = null;
    target.mRlReceiptDetailMallAndStore = null;
    target.tvReceiptStoreName = null;
    target.tvReceiptMallName = null;
    target.tvReceiptPayAmount = null;
    target.viewLine1dp = null;
    target.mRlReceiptRejectedReasonContainer = null;
    target.tvReceiptRejectedReason = null;
    target.mRlDorroVioContainer = null;
    target.btContactUs = null;
    target.tvContactUs = null;
    target.btDorroVio = null;
    target.dvdButtonAppeal = null;
    target.mFlAppealInformationContainer = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment; the stored views
    // are needed because btContactUs and btDorroVio are already null at this point.
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
    viewAppeal.setOnClickListener(null);
    viewAppeal = null;
  }
}
