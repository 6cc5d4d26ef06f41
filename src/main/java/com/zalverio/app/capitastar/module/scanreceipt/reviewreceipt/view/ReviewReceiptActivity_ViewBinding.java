/*
 * Connects ReviewReceiptActivity to its layout. The constructor looks up the toolbar, preview
 * image and loading overlay by id and assigns them to the activity's fields, then wires the retake
 * and done buttons to onLlRetakeClick and onLlDoneClick. unbind reverses this by clearing those
 * fields and both click listeners, and it may run only once.
 */
package com.zalverio.app.capitastar.module.scanreceipt.reviewreceipt.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarViewV2;

public class ReviewReceiptActivity_ViewBinding implements Unbinder {
  private ReviewReceiptActivity target;

  /**
   * The two button views are kept so that unbind can remove their listeners.
   */
  private View viewRetake;

  private View viewDone;

  public ReviewReceiptActivity_ViewBinding(final ReviewReceiptActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent from source, so
    // a layout missing any of these views breaks construction.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarViewV2.class);
    target.mIvPreview = Utils.findRequiredViewAsType(source, R.id.review_receipt_iv_preview, "field 'mIvPreview'", ImageView.class);
    target.mReviewReceiptRlLoading = Utils.findRequiredViewAsType(source, R.id.review_receipt_rl_loading, "field 'mReviewReceiptRlLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.review_receipt_btn_retake, "method 'onLlRetakeClick'");
    viewRetake = view;
    // DebouncingOnClickListener ignores a tap that arrives right after the previous one, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlRetakeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.review_receipt_btn_done, "method 'onLlDoneClick'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReviewReceiptActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mIvPreview = null;
    target.mReviewReceiptRlLoading = null;

    viewRetake.setOnClickListener(null);
    viewRetake = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
