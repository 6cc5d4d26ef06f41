/*
 * Looks up the amount, expiry date and top-line views of a Star expiry row into the view holder's
 * fields, and nulls them again on unbind.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class StarYourBalanceSummaryExpiryAdapter$ExpiryViewHolder_ViewBinding implements Unbinder {
  private StarYourBalanceSummaryExpiryAdapter.ExpiryViewHolder target;

  public StarYourBalanceSummaryExpiryAdapter$ExpiryViewHolder_ViewBinding(StarYourBalanceSummaryExpiryAdapter.ExpiryViewHolder target,
      View source) {
    this.target = target;

    // These lookups are required. A layout without one of these ids fails at bind time with an
    // error naming the field.
    target.mStarDollar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'mStarDollar'", TextView.class);
    target.mExpiryDate = Utils.findRequiredViewAsType(source, R.id.text_expiry_date, "field 'mExpiryDate'", TextView.class);
    target.mTopLine = Utils.findRequiredView(source, R.id.view_top_line_separator, "field 'mTopLine'");
  }

  @Override
  public void unbind() {
    StarYourBalanceSummaryExpiryAdapter.ExpiryViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStarDollar = null;
    target.mExpiryDate = null;
    target.mTopLine = null;
  }
}
