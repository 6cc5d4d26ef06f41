/*
 * ButterKnife-style binding for the expiry list row holder: the constructor looks up the amount
 * label, the expiry-date label and the separator line in the row view and stores them on the
 * holder, and unbind() clears them again; it may be unbound only once.
 */
package com.zalverio.app.capitastar.module.stardollarexpiry.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class StarDollarExpiryDetailsAdapter$StarDollarExpiryDetailsHolder_ViewBinding implements Unbinder {
  private StarDollarExpiryDetailsAdapter.StarDollarExpiryDetailsHolder target;

  public StarDollarExpiryDetailsAdapter$StarDollarExpiryDetailsHolder_ViewBinding(
      StarDollarExpiryDetailsAdapter.StarDollarExpiryDetailsHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from the row layout or the view has
    // a different type.
    target.mStarAmount = Utils.findRequiredViewAsType(source, R.id.item_star_dollar_expiry_details_star_amount, "field 'mStarAmount'", TextView.class);
    target.mExpiryDate = Utils.findRequiredViewAsType(source, R.id.item_star_dollar_expiry_details_expiry_date, "field 'mExpiryDate'", TextView.class);
    target.mSeparator = Utils.findRequiredView(source, R.id.view_line_separator, "field 'mSeparator'");
  }

  @Override
  public void unbind() {
    StarDollarExpiryDetailsAdapter.StarDollarExpiryDetailsHolder target = this.target;
    // A second unbind() fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStarAmount = null;
    target.mExpiryDate = null;
    target.mSeparator = null;
  }
}
