/*
 * Binds the five child views of one active-payment-method row to the holder's fields by id, each
 * one required and type-checked, and clears them in unbind. ButterKnife.bind in the holder's
 * constructor runs this, so the fields are set before bindCard reads them.
 */
package com.zalverio.app.capitastar.module.daldedor.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class ActivePaymentMethodAdapter$ActivePaymentMethodViewHolder_ViewBinding implements Unbinder {
  private ActivePaymentMethodAdapter.ActivePaymentMethodViewHolder target;

  public ActivePaymentMethodAdapter$ActivePaymentMethodViewHolder_ViewBinding(ActivePaymentMethodAdapter.ActivePaymentMethodViewHolder target, View source) {
    this.target = target;

    // The view with this id must be a FrameLayout, to match the holder's field type, or binding
    // throws.
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.container_payment_card, "field 'cardContainer'", FrameLayout.class);
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", CustomTextView.class);
    target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_card_description, "field 'tvCardDesc'", CustomTextView.class);
    target.tvCardStatus = Utils.findRequiredViewAsType(source, R.id.tv_default_card_status, "field 'tvCardStatus'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ActivePaymentMethodAdapter.ActivePaymentMethodViewHolder target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardContainer = null;
    target.ivCardLogo = null;
    target.tvCardNumber = null;
    target.tvCardDesc = null;
    target.tvCardStatus = null;
  }
}
