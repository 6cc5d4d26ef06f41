/*
 * Fills the activity's three view fields by id from a source view, failing through
 * Utils.findRequiredViewAsType when a view is missing or of another type, and clears them on
 * unbind.
 */
package com.zalverio.app.capitastar.module.scanreceipt.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;

public class ReceiptSubmissionResultActivity_ViewBinding implements Unbinder {
  private ReceiptSubmissionResultActivity target;

  public ReceiptSubmissionResultActivity_ViewBinding(ReceiptSubmissionResultActivity target,
                                                     View source) {
    this.target = target;

    target.mFinalScreenView = Utils.findRequiredViewAsType(source, R.id.final_screen_view, "field 'mFinalScreenView'", FinalScreenView.class);
    target.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mContainerLoading'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ReceiptSubmissionResultActivity target = this.target;
    // Unbind works once: it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFinalScreenView = null;
    target.mContainerLoading = null;
    target.scrollView = null;
  }
}
