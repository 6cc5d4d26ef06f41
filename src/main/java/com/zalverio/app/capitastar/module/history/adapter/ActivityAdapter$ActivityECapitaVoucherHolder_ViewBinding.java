/*
 * Finds each view that an ECapita voucher row needs in the inflated row and stores it in the
 * matching field of ActivityECapitaVoucherHolder, so bindECapitaVoucher can write to it; unbind
 * releases the same fields. The base class constructor runs first and fills the optional divider,
 * then the seven required views are fetched here.
 */
package com.zalverio.app.capitastar.module.history.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ActivityAdapter$ActivityECapitaVoucherHolder_ViewBinding extends ActivityAdapter$BaseItemHolder_ViewBinding {
  private ActivityAdapter.ActivityECapitaVoucherHolder target;

  public ActivityAdapter$ActivityECapitaVoucherHolder_ViewBinding(
      ActivityAdapter.ActivityECapitaVoucherHolder target, View source) {
    super(target, source);
    this.target = target;

    // Every lookup here is required: a layout without this id, or with a view of another class at
    // it, makes ButterKnife throw while the holder is built rather than later during binding.
    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.item_activity_ecapitavoucher_container, "field 'mItemContainer'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_activity_ecapitavoucher_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.item_activity_ecapitavoucher_desc, "field 'mDescription'", TextView.class);
    target.mTransactionNumber = Utils.findRequiredViewAsType(source, R.id.item_activity_ecapitavoucher_transaction_number, "field 'mTransactionNumber'", TextView.class);
    target.mCreatedTime = Utils.findRequiredViewAsType(source, R.id.item_activity_ecapitavoucher_created_time, "field 'mCreatedTime'", TextView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.item_activity_ecapitavoucher_value, "field 'mValue'", TextView.class);
    target.mItemNavigationIcon = Utils.findRequiredViewAsType(source, R.id.item_activity_ecapitavoucher_navigation_icon, "field 'mItemNavigationIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityAdapter.ActivityECapitaVoucherHolder target = this.target;
    // A second unbind on the same binding fails fast, because the first call already cleared the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemContainer = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mTransactionNumber = null;
    target.mCreatedTime = null;
    target.mValue = null;
    target.mItemNavigationIcon = null;

    // The base class is unbound last, after this level has cleared its own fields, and it clears
    // the shared divider field.
    super.unbind();
  }
}
