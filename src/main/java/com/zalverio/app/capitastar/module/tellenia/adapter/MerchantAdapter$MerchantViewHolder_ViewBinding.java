/*
 * Wires the views of one merchant list row into a MerchantAdapter.MerchantViewHolder and releases
 * them again. The constructor looks up ten views by id in the inflated row and stores each one in
 * the holder's matching field. unbind clears those same fields and the stored holder, so each
 * binding can be unbound once.
 */
package com.zalverio.app.capitastar.module.tellenia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MerchantAdapter$MerchantViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled here. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private MerchantAdapter.MerchantViewHolder target;

  public MerchantAdapter$MerchantViewHolder_ViewBinding(MerchantAdapter.MerchantViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. ButterKnife
    // throws if the id is missing, and puts the quoted field name in the error message.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.merchant_item_image, "field 'mImage'", ImageView.class);
    target.mTags = Utils.findRequiredViewAsType(source, R.id.merchant_item_tag, "field 'mTags'", TextView.class);
    target.mBonusStar = Utils.findRequiredViewAsType(source, R.id.merchant_item_bonus_star, "field 'mBonusStar'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.merchant_item_description, "field 'mDescription'", TextView.class);
    target.mIconDescription = Utils.findRequiredViewAsType(source, R.id.merchant_item_icon_description, "field 'mIconDescription'", ImageView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.merchant_item_location, "field 'mLocation'", TextView.class);
    target.mContainerLocation = Utils.findRequiredViewAsType(source, R.id.container_location, "field 'mContainerLocation'", LinearLayout.class);
    target.mContainerBonusStar = Utils.findRequiredViewAsType(source, R.id.container_bonus_star, "field 'mContainerBonusStar'", LinearLayout.class);
    target.mContainerDescription = Utils.findRequiredViewAsType(source, R.id.container_description, "field 'mContainerDescription'", LinearLayout.class);
    target.mBrand = Utils.findRequiredViewAsType(source, R.id.merchant_item_brand, "field 'mBrand'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local first so the field can be cleared before the holder's views
    // are nulled. A second call then finds null and throws.
    MerchantAdapter.MerchantViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTags = null;
    target.mBonusStar = null;
    target.mDescription = null;
    target.mIconDescription = null;
    target.mLocation = null;
    target.mContainerLocation = null;
    target.mContainerBonusStar = null;
    target.mContainerDescription = null;
    target.mBrand = null;
  }
}
