/*
 * Binds the eleven views of a purchase row into ActivityPurchaseHolder: the title, transaction
 * number, date and bonus lines, plus two alternative payment blocks, one with a local payment
 * method icon and one with a card brand icon and last four digits. bindPurchase shows exactly one
 * of the two blocks per row, and both are fetched here so a recycled holder can switch between
 * them. Unbind clears the same fields before the base class clears the divider.
 */
package com.zalverio.app.capitastar.module.history.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ActivityAdapter$ActivityPurchaseHolder_ViewBinding extends ActivityAdapter$BaseItemHolder_ViewBinding {
  private ActivityAdapter.ActivityPurchaseHolder target;

  public ActivityAdapter$ActivityPurchaseHolder_ViewBinding(
      ActivityAdapter.ActivityPurchaseHolder target, View source) {
    super(target, source);
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_activity_purchase_title, "field 'mTitle'", TextView.class);
    // Container of the card block; its icon, number and amount children are fetched separately
    // below.
    target.mOtherCardsContainer = Utils.findRequiredViewAsType(source, R.id.item_activity_purchase_other_cards_container, "field 'mOtherCardsContainer'", LinearLayout.class);
    target.mCardIcon = Utils.findRequiredViewAsType(source, R.id.item_activity_purchase_card_icon, "field 'mCardIcon'", ImageView.class);
    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.item_activity_purchase_last_4_number, "field 'mCardNumber'", TextView.class);
    target.mOtherCardsPaymentAmount = Utils.findRequiredViewAsType(source, R.id.item_activity_purchase_other_cards_value, "field 'mOtherCardsPaymentAmount'", TextView.class);
    // Container of the local payment method block, holding the amount and the icon that
    // bindPurchase changes per item type.
    target.mLocalCardContainer = Utils.findRequiredViewAsType(source, R.id.item_activity_purchase_local_card_container, "field 'mLocalCardContainer'", LinearLayout.class);
    target.mLocalCardPaymentAmount = Utils.findRequiredViewAsType(source, R.id.item_activity_purchase_local_card_value, "field 'mLocalCardPaymentAmount'", TextView.class);
    // This id carries no row prefix, so it has to be unique within the purchase layout for the
    // lookup to reach the intended icon.
    target.mIconLocalCard = Utils.findRequiredViewAsType(source, R.id.icon_logo_card, "field 'mIconLocalCard'", ImageView.class);
    target.mTransactionNumber = Utils.findRequiredViewAsType(source, R.id.item_activity_purchase_transaction_number, "field 'mTransactionNumber'", TextView.class);
    target.mCreatedTime = Utils.findRequiredViewAsType(source, R.id.item_activity_purchase_created_time, "field 'mCreatedTime'", TextView.class);
    target.mStarBonus = Utils.findRequiredViewAsType(source, R.id.item_activity_purchase_bonus, "field 'mStarBonus'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityAdapter.ActivityPurchaseHolder target = this.target;
    // Repeated unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mOtherCardsContainer = null;
    target.mCardIcon = null;
    target.mCardNumber = null;
    target.mOtherCardsPaymentAmount = null;
    target.mLocalCardContainer = null;
    target.mLocalCardPaymentAmount = null;
    target.mIconLocalCard = null;
    target.mTransactionNumber = null;
    target.mCreatedTime = null;
    target.mStarBonus = null;

    super.unbind();
  }
}
