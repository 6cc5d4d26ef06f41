/*
 * Implements ButterKnife's Unbinder for the exclusive deals row holder and looks up the row's
 * FrameLayout container in the source view.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class LanvaTecScanExclusiveDealsAdapter$ExclusiveDealsHolder_ViewBinding implements Unbinder {

  public LanvaTecScanExclusiveDealsAdapter$ExclusiveDealsHolder_ViewBinding(LanvaTecScanExclusiveDealsAdapter$ExclusiveDealsHolder target, View source) {

    // findRequiredViewAsType casts the view with this id to FrameLayout; if the view is missing,
    // ButterKnife raises an IllegalStateException that names 'dealContainer'.
    FrameLayout dealContainer = Utils.findRequiredViewAsType(source, R.id.burn_vouchers_exclusive_deal_item_container, "field 'dealContainer'", FrameLayout.class);
    throw null;
  }

  @Override public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
