/*
 * Connects the six view fields of a MerchantListingAdapter.MerchantViewHolder to views found by id
 * under a source view, and releases them in unbind. ivLocation and ivStar are fetched as plain
 * View without a type check, while the others are cast to their declared classes. unbind may run
 * only once.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class MerchantListingAdapter$MerchantViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null in unbind, so a repeated unbind call throws.
   */
  private MerchantListingAdapter.MerchantViewHolder target;

  public MerchantListingAdapter$MerchantViewHolder_ViewBinding(MerchantListingAdapter.MerchantViewHolder target,
      View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tvBrandName, "field 'tvBrandName'", CustomTextView.class);
    // findRequiredView only checks that the id exists, so any view type is accepted for these two
    // fields.
    target.ivLocation = Utils.findRequiredView(source, R.id.ivLocation, "field 'ivLocation'");
    target.ivStar = Utils.findRequiredView(source, R.id.ivStar, "field 'ivStar'");
    target.tvBonusStar = Utils.findRequiredViewAsType(source, R.id.tvBonusStar, "field 'tvBonusStar'", CustomTextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    MerchantListingAdapter.MerchantViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.tvBrandName = null;
    target.ivLocation = null;
    target.ivStar = null;
    target.tvBonusStar = null;
    target.tvLocation = null;
  }
}
