/*
 * Butter Knife-style binding for the voucher row holder: the constructor looks up the required
 * container RelativeLayout by id, raising an error that names field 'mContainer' when it is
 * missing or of another type. unbind holds no bindings.
 */
package com.zalverio.app.capitastar.module.pay.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class RelevantVouchersAdapter$RelevantVoucherHolder_ViewBinding implements Unbinder {
  public RelevantVouchersAdapter$RelevantVoucherHolder_ViewBinding(RelevantVouchersAdapter$RelevantVoucherHolder target, View source) {
    RelativeLayout container = Utils.findRequiredViewAsType(source, R.id.e_vouchers_item_container, "field 'mContainer'", RelativeLayout.class);
    // Fails with a NullPointerException once the view is found.
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
