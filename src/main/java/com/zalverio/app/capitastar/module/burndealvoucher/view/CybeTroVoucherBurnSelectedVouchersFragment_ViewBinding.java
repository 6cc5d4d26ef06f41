/*
 * Binds and clears the fragment's RecyclerView field: the constructor looks up
 * selected_voucher_list in the given view and stores it on the target, and unbind nulls both that
 * field and its own target reference.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CybeTroVoucherBurnSelectedVouchersFragment_ViewBinding implements Unbinder {
  private CybeTroVoucherBurnSelectedVouchersFragment target;

  public CybeTroVoucherBurnSelectedVouchersFragment_ViewBinding(CybeTroVoucherBurnSelectedVouchersFragment target,
      View source) {
    this.target = target;

    target.mVoucherList = Utils.findRequiredViewAsType(source, R.id.selected_voucher_list, "field 'mVoucherList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CybeTroVoucherBurnSelectedVouchersFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoucherList = null;
  }
}
