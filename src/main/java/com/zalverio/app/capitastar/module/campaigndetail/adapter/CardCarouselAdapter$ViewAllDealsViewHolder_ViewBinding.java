/*
 * Finds the "view all deals" card and its caption text inside a tile's view and stores them in the
 * holder, then nulls them on unbind. Because the target reference is cleared first, a second
 * unbind throws.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CardCarouselAdapter$ViewAllDealsViewHolder_ViewBinding implements Unbinder {
  private CardCarouselAdapter.ViewAllDealsViewHolder target;

  public CardCarouselAdapter$ViewAllDealsViewHolder_ViewBinding(CardCarouselAdapter.ViewAllDealsViewHolder target,
      View source) {
    this.target = target;

    target.card_view_all_deals = Utils.findRequiredViewAsType(source, R.id.card_view_all_deals, "field 'card_view_all_deals'", CardView.class);
    target.mTextSeeMore = Utils.findRequiredViewAsType(source, R.id.see_more_text, "field 'mTextSeeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    CardCarouselAdapter.ViewAllDealsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes a repeated unbind hit the check
    // above.
    this.target = null;

    target.card_view_all_deals = null;
    target.mTextSeeMore = null;
  }
}
