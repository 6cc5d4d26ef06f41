/*
 * Binds the processing screen's container and title views to ProcessingCapitaVoucherActivity's
 * fields, and unbind clears them again. A missing id fails at construction. A second unbind
 * throws, because target is set to null on the first call.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ProcessingCapitaVoucherActivity_ViewBinding implements Unbinder {
  private ProcessingCapitaVoucherActivity target;

  public ProcessingCapitaVoucherActivity_ViewBinding(ProcessingCapitaVoucherActivity target, View source) {
    this.target = target;

    target.mContainProcessing = Utils.findRequiredViewAsType(source, R.id.processing_vouchers_no_voucher_frame, "field 'mContainProcessing'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.capita_processing_text_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ProcessingCapitaVoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainProcessing = null;
    target.mTvTitle = null;
  }
}
