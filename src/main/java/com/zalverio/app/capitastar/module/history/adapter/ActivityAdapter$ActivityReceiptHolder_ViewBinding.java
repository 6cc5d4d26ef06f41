/*
 * Fetches the nine receipt row views into ActivityReceiptHolder, including the appeal button,
 * status text and navigation arrow that bindReceipt shows or hides per item type, and releases
 * them in unbind before the base class releases the divider.
 */
package com.zalverio.app.capitastar.module.history.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ActivityAdapter$ActivityReceiptHolder_ViewBinding extends ActivityAdapter$BaseItemHolder_ViewBinding {
  private ActivityAdapter.ActivityReceiptHolder target;

  public ActivityAdapter$ActivityReceiptHolder_ViewBinding(ActivityAdapter.ActivityReceiptHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // bindReceipt attaches the receipt detail click to this container rather than to the whole
    // item view.
    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.item_activity_receipt_container, "field 'mItemContainer'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_activity_receipt_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.item_activity_receipt_desc, "field 'mDescription'", TextView.class);
    target.mCreatedTime = Utils.findRequiredViewAsType(source, R.id.item_activity_receipt_created_time, "field 'mCreatedTime'", TextView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.item_activity_receipt_value, "field 'mValue'", TextView.class);
    target.mStarBonus = Utils.findRequiredViewAsType(source, R.id.item_activity_receipt_bonus, "field 'mStarBonus'", TextView.class);
    // The appeal button is a RelativeLayout, not a Button; any layout of that class at this id
    // passes the type check.
    target.mButtonAppeal = Utils.findRequiredViewAsType(source, R.id.item_activity_receipt_button_appeal, "field 'mButtonAppeal'", RelativeLayout.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.item_activity_receipt_status, "field 'mStatus'", TextView.class);
    target.mItemNavigationIcon = Utils.findRequiredViewAsType(source, R.id.item_activity_receipt_navigation_icon, "field 'mItemNavigationIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityAdapter.ActivityReceiptHolder target = this.target;
    // Throws if unbind runs twice, because the first run cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemContainer = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mCreatedTime = null;
    target.mValue = null;
    target.mStarBonus = null;
    target.mButtonAppeal = null;
    target.mStatus = null;
    target.mItemNavigationIcon = null;

    // Clearing the divider is left to the base class, which runs last.
    super.unbind();
  }
}
