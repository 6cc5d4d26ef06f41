/*
 * Looks up the five views of a reward card by resource ID inside the given item view and stores
 * them in the holder's fields, then sets those fields back to null on unbind. All lookups run in
 * the constructor, so a layout lacking any of these IDs fails as soon as the holder is built.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CardCarouselAdapter$CardCarouselHolder_ViewBinding implements Unbinder {
  private CardCarouselAdapter.CardCarouselHolder target;

  public CardCarouselAdapter$CardCarouselHolder_ViewBinding(CardCarouselAdapter.CardCarouselHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type raises an error that names
    // the field in the quoted text.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.ivMainDeal, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvMainDealTitle, "field 'mTitle'", TextView.class);
    target.mContainerLabel = Utils.findRequiredViewAsType(source, R.id.ll_container_deal_label, "field 'mContainerLabel'", LinearLayout.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.tv_deal_label, "field 'mLabel'", TextView.class);
    target.mFullyRedeemedCover = Utils.findRequiredViewAsType(source, R.id.text_fully_redeemed, "field 'mFullyRedeemedCover'", TextView.class);
  }

  @Override
  public void unbind() {
    CardCarouselAdapter.CardCarouselHolder target = this.target;
    // The target is kept only until the first unbind, so a second call is caught here and rejected
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mContainerLabel = null;
    target.mLabel = null;
    target.mFullyRedeemedCover = null;
  }
}
