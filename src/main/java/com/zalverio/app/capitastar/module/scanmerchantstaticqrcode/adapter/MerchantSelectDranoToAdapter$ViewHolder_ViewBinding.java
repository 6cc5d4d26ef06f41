package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

/**
 * Assigns fields of MerchantSelectDranoToAdapter.ViewHolder by id, so they must stay non-private.
 * Every lookup is required: a row layout lacking one of these ids fails at holder creation.
 * btnSelect and viewOptionSelect are bound as plain views because the adapter only toggles their
 * visibility and click listener.
 */
public class MerchantSelectDranoToAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MerchantSelectDranoToAdapter.ViewHolder target;

  public MerchantSelectDranoToAdapter$ViewHolder_ViewBinding(
      MerchantSelectDranoToAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_voucher, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_voucher_name, "field 'name'", TextView.class);
    target.availableVoucher = Utils.findRequiredViewAsType(source, R.id.tv_total_available, "field 'availableVoucher'", TextView.class);
    target.btnSelect = Utils.findRequiredView(source, R.id.btn_tap_to_select, "field 'btnSelect'");
    target.voucherRemain = Utils.findRequiredViewAsType(source, R.id.tv_total_info, "field 'voucherRemain'", TextView.class);
    target.viewOptionSelect = Utils.findRequiredView(source, R.id.container_select, "field 'viewOptionSelect'");
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'addBtn'", ImageView.class);
    target.removeBtn = Utils.findRequiredViewAsType(source, R.id.btn_sub, "field 'removeBtn'", ImageView.class);
    target.voucherSelected = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'voucherSelected'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchantSelectDranoToAdapter.ViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.name = null;
    target.availableVoucher = null;
    target.btnSelect = null;
    target.voucherRemain = null;
    target.viewOptionSelect = null;
    target.addBtn = null;
    target.removeBtn = null;
    target.voucherSelected = null;
  }
}
