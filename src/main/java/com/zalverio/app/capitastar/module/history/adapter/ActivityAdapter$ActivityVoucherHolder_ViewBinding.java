/*
 * Fetches the seven views of a voucher row into ActivityVoucherHolder for bindVoucher and clears
 * them on unbind; the base class constructor has already looked up the optional divider before
 * these required lookups.
 */
package com.zalverio.app.capitastar.module.history.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ActivityAdapter$ActivityVoucherHolder_ViewBinding extends ActivityAdapter$BaseItemHolder_ViewBinding {
  private ActivityAdapter.ActivityVoucherHolder target;

  public ActivityAdapter$ActivityVoucherHolder_ViewBinding(ActivityAdapter.ActivityVoucherHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // bindVoucher sets or removes the row click on this container, giving it a listener only for
    // item types 12 and 13.
    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.item_activity_voucher_container, "field 'mItemContainer'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_activity_voucher_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.item_activity_voucher_desc, "field 'mDescription'", TextView.class);
    // This holder names its transaction line mTransactionNo, while the other holders call the same
    // kind of line mTransactionNumber.
    target.mTransactionNo = Utils.findRequiredViewAsType(source, R.id.item_activity_voucher_transaction_no, "field 'mTransactionNo'", TextView.class);
    target.mCreatedTime = Utils.findRequiredViewAsType(source, R.id.item_activity_voucher_created_time, "field 'mCreatedTime'", TextView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.item_activity_voucher_value, "field 'mValue'", TextView.class);
    // bindVoucher hides this arrow for item types 11 and 28 and shows it for 12 and 13.
    target.mItemNavigationIcon = Utils.findRequiredViewAsType(source, R.id.item_activity_voucher_navigation_icon, "field 'mItemNavigationIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityAdapter.ActivityVoucherHolder target = this.target;
    // A repeated unbind throws because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemContainer = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mTransactionNo = null;
    target.mCreatedTime = null;
    target.mValue = null;
    target.mItemNavigationIcon = null;

    super.unbind();
  }
}
