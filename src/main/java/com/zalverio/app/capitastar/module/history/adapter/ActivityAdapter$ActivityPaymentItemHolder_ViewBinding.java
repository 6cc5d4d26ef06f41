/*
 * Fills the holder shared by the five payment-like row types from the star dollar payment row
 * layout, and clears those fields on unbind. All six lookups are required, so that layout must
 * contain every id, while the divider stays optional through the base class.
 */
package com.zalverio.app.capitastar.module.history.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ActivityAdapter$ActivityPaymentItemHolder_ViewBinding extends ActivityAdapter$BaseItemHolder_ViewBinding {
  private ActivityAdapter.ActivityPaymentItemHolder target;

  public ActivityAdapter$ActivityPaymentItemHolder_ViewBinding(
      ActivityAdapter.ActivityPaymentItemHolder target, View source) {
    super(target, source);
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_activity_payment_tab_star_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.item_activity_payment_tab_star_desc, "field 'mDescription'", TextView.class);
    target.mTransactionNumber = Utils.findRequiredViewAsType(source, R.id.item_activity_payment_tab_star_transaction_number, "field 'mTransactionNumber'", TextView.class);
    target.mCreatedTime = Utils.findRequiredViewAsType(source, R.id.item_activity_payment_tab_star_created_time, "field 'mCreatedTime'", TextView.class);
    target.mStarBonus = Utils.findRequiredViewAsType(source, R.id.item_activity_payment_tab_star_bonus, "field 'mStarBonus'", TextView.class);
    // The detail arrow uses an id without the row prefix; bindPaymentItem shows it only for item
    // type 31 and hides it for every other type.
    target.ivViewDetail = Utils.findRequiredViewAsType(source, R.id.ivViewDetail, "field 'ivViewDetail'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityAdapter.ActivityPaymentItemHolder target = this.target;
    // Throws on a repeated unbind because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDescription = null;
    target.mTransactionNumber = null;
    target.mCreatedTime = null;
    target.mStarBonus = null;
    target.ivViewDetail = null;

    super.unbind();
  }
}
