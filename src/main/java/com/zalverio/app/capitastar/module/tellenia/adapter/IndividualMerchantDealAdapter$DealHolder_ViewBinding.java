/*
 * Fills a DealHolder's five view fields from its item view by id, and unbind sets them back to
 * null. The constructor fails with the quoted field description when an id is missing from the
 * view. unbind throws on a second call, because the first call clears target.
 */
package com.zalverio.app.capitastar.module.tellenia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class IndividualMerchantDealAdapter$DealHolder_ViewBinding implements Unbinder {
  private IndividualMerchantDealAdapter.DealHolder target;

  public IndividualMerchantDealAdapter$DealHolder_ViewBinding(IndividualMerchantDealAdapter.DealHolder target,
      View source) {
    this.target = target;

    target.imageDeal = Utils.findRequiredViewAsType(source, R.id.imageDeal, "field 'imageDeal'", ImageView.class);
    target.labelLocations = Utils.findRequiredViewAsType(source, R.id.labelLocations, "field 'labelLocations'", TextView.class);
    // containerLocation is looked up as a plain View, so no type cast is checked for it.
    target.containerLocation = Utils.findRequiredView(source, R.id.containerLocation, "field 'containerLocation'");
    target.labelStarDollar = Utils.findRequiredViewAsType(source, R.id.labelStarDollar, "field 'labelStarDollar'", TextView.class);
    target.labelDealName = Utils.findRequiredViewAsType(source, R.id.labelDealName, "field 'labelDealName'", TextView.class);
  }

  @Override
  public void unbind() {
    IndividualMerchantDealAdapter.DealHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageDeal = null;
    target.labelLocations = null;
    target.containerLocation = null;
    target.labelStarDollar = null;
    target.labelDealName = null;
  }
}
