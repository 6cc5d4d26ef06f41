/*
 * Binds a voucher detail row's three text views and separator line to the holder's fields, and
 * later nulls them. Each lookup is by id in the row view and fails if the view is absent; unbind
 * can succeed only once, since it clears target.
 */
package com.zalverio.app.capitastar.module.evouchers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ECapitaSelfAllDetailAdapter$AllDetailHolder_ViewBinding implements Unbinder {
  private ECapitaSelfAllDetailAdapter.AllDetailHolder target;

  public ECapitaSelfAllDetailAdapter$AllDetailHolder_ViewBinding(
      ECapitaSelfAllDetailAdapter.AllDetailHolder target, View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.item_value_capita_voucher_detail_v2, "field 'tvValue'", TextView.class);
    target.tvExpiry = Utils.findRequiredViewAsType(source, R.id.item_expiry_capita_voucher_detail_v2, "field 'tvExpiry'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.item_card_number_capita_voucher_detail_v2, "field 'tvCardNumber'", TextView.class);
    // The separator is bound as a plain View, so no type check is made for it.
    target.line = Utils.findRequiredView(source, R.id.view_line_separator, "field 'line'");
  }

  @Override
  public void unbind() {
    ECapitaSelfAllDetailAdapter.AllDetailHolder target = this.target;
    // Calling unbind twice throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.tvExpiry = null;
    target.tvCardNumber = null;
    target.line = null;
  }
}
