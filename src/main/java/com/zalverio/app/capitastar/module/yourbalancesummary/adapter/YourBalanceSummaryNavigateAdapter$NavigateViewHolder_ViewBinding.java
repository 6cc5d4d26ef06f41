/*
 * Fills the navigate view holder's icon and title fields from the row view and nulls them on
 * unbind. No listeners are involved, because the adapter sets the row clicks.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class YourBalanceSummaryNavigateAdapter$NavigateViewHolder_ViewBinding implements Unbinder {
  private YourBalanceSummaryNavigateAdapter.NavigateViewHolder target;

  public YourBalanceSummaryNavigateAdapter$NavigateViewHolder_ViewBinding(YourBalanceSummaryNavigateAdapter.NavigateViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required and type-checked, so a layout with a missing id, or with a view of
    // another type, fails when the holder is created.
    target.mNavigateIcon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'mNavigateIcon'", ImageView.class);
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mNavigateTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    YourBalanceSummaryNavigateAdapter.NavigateViewHolder target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateIcon = null;
    target.mNavigateTitle = null;
  }
}
