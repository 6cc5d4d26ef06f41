/*
 * Binds the views of a card row for ButterKnife. The constructor looks up four views by id in the
 * row and stores them in the holder's fields. If a view is missing or has the wrong type, it fails
 * with the quoted field name. unbind() nulls those same fields so the holder no longer keeps them.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CardAdapter$NormalCardHolder_ViewBinding implements Unbinder {
  private CardAdapter.NormalCardHolder target;

  public CardAdapter$NormalCardHolder_ViewBinding(CardAdapter.NormalCardHolder target,
      View source) {
    this.target = target;

    target.mRdbNormalCard = Utils.findRequiredViewAsType(source, R.id.radio_common_payment_normal_card, "field 'mRdbNormalCard'", RadioButton.class);
    target.mCardIcon = Utils.findRequiredViewAsType(source, R.id.flyout_common_payment_normal_card_icon, "field 'mCardIcon'", ImageView.class);
    target.mPaymentMethodName = Utils.findRequiredViewAsType(source, R.id.flyout_common_payment_normal_card_name, "field 'mPaymentMethodName'", TextView.class);
    target.mPaymentMethodLabel = Utils.findRequiredViewAsType(source, R.id.flyout_common_payment_normal_card_label, "field 'mPaymentMethodLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    CardAdapter.NormalCardHolder target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRdbNormalCard = null;
    target.mCardIcon = null;
    target.mPaymentMethodName = null;
    target.mPaymentMethodLabel = null;
  }
}
