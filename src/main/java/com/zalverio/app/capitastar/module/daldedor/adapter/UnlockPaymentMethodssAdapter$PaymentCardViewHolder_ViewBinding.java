/*
 * Binds the four child views of one unlock-payment-method row to PaymentCardViewHolder's fields,
 * each required by id and type-checked, and clears them in unbind. ButterKnife.bind in the
 * holder's constructor runs this, so bindCard can rely on the fields being set.
 */
package com.zalverio.app.capitastar.module.daldedor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class UnlockPaymentMethodssAdapter$PaymentCardViewHolder_ViewBinding implements Unbinder {
  private UnlockPaymentMethodssAdapter.PaymentCardViewHolder target;

  public UnlockPaymentMethodssAdapter$PaymentCardViewHolder_ViewBinding(UnlockPaymentMethodssAdapter.PaymentCardViewHolder target, View source) {
    this.target = target;

    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", CustomTextView.class);
    target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_card_description, "field 'tvCardDesc'", CustomTextView.class);
    // Here the container must be a LinearLayout, to match the holder's field type, or binding
    // throws.
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.container_payment_card, "field 'cardContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UnlockPaymentMethodssAdapter.PaymentCardViewHolder target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardLogo = null;
    target.tvCardName = null;
    target.tvCardDesc = null;
    target.cardContainer = null;
  }
}
