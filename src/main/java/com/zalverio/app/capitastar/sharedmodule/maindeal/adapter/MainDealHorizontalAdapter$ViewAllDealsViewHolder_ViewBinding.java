/*
 * Links the single card field of MainDealHorizontalAdapter.ViewAllDealsViewHolder to its view in
 * the view-all layout, and clears it again on unbind. The lookup is required, so the layout must
 * contain card_view_all_deals as a CardView.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.adapter;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MainDealHorizontalAdapter$ViewAllDealsViewHolder_ViewBinding implements Unbinder {
  private MainDealHorizontalAdapter.ViewAllDealsViewHolder target;

  public MainDealHorizontalAdapter$ViewAllDealsViewHolder_ViewBinding(
      MainDealHorizontalAdapter.ViewAllDealsViewHolder target, View source) {
    this.target = target;

    target.card_view_all_deals = Utils.findRequiredViewAsType(source, R.id.card_view_all_deals, "field 'card_view_all_deals'", CardView.class);
  }

  @Override
  public void unbind() {
    MainDealHorizontalAdapter.ViewAllDealsViewHolder target = this.target;
    // Calling unbind a second time throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_view_all_deals = null;
  }
}
