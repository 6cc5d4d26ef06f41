/*
 * Implements ButterKnife's Unbinder for the processing vouchers row holder and looks up the row's
 * voucher ImageView in the source view.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class LanvaTecScanProcessingAdapter$ProcessingVouchersHolder_ViewBinding implements Unbinder {

  public LanvaTecScanProcessingAdapter$ProcessingVouchersHolder_ViewBinding(LanvaTecScanProcessingAdapter$ProcessingVouchersHolder target, View source) {

    // findRequiredViewAsType casts the view with this id to ImageView; if the view is missing,
    // ButterKnife raises an IllegalStateException that names 'voucherImage'.
    ImageView voucherImage = Utils.findRequiredViewAsType(source, R.id.burn_vouchers_item_image, "field 'voucherImage'", ImageView.class);
    throw null;
  }

  @Override public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
