/*
 * Looks up the four views of an ECV expiry row and stores them in the view holder's fields, then
 * clears those fields again on unbind. It only sets fields and adds no listeners.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ECVYourBalanceSummaryExpiryAdapter$ExpiryViewHolder_ViewBinding implements Unbinder {
  private ECVYourBalanceSummaryExpiryAdapter.ExpiryViewHolder target;

  public ECVYourBalanceSummaryExpiryAdapter$ExpiryViewHolder_ViewBinding(ECVYourBalanceSummaryExpiryAdapter.ExpiryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. A layout missing one of these ids fails here, with a message naming
    // the field, rather than later through a null view.
    target.mStarDollar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'mStarDollar'", TextView.class);
    target.mExpiryDate = Utils.findRequiredViewAsType(source, R.id.text_expiry_date, "field 'mExpiryDate'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.text_card_no, "field 'tvCardNumber'", TextView.class);
    target.mTopLine = Utils.findRequiredView(source, R.id.view_top_line_separator, "field 'mTopLine'");
  }

  @Override
  public void unbind() {
    ECVYourBalanceSummaryExpiryAdapter.ExpiryViewHolder target = this.target;
    // Nulling target before clearing the fields makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStarDollar = null;
    target.mExpiryDate = null;
    target.tvCardNumber = null;
    target.mTopLine = null;
  }
}
