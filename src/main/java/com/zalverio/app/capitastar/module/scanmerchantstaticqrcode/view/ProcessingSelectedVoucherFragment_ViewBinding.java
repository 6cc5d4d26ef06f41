/*
 * Looks up the voucher RecyclerView by id under the given root and stores it in the fragment.
 * unbind nulls that one field and throws if called after the target was already cleared.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ProcessingSelectedVoucherFragment_ViewBinding implements Unbinder {
  private ProcessingSelectedVoucherFragment target;

  public ProcessingSelectedVoucherFragment_ViewBinding(ProcessingSelectedVoucherFragment target,
                                                       View source) {
    this.target = target;

    // The lookup throws if the layout has no RecyclerView under this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_vouchers, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProcessingSelectedVoucherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
