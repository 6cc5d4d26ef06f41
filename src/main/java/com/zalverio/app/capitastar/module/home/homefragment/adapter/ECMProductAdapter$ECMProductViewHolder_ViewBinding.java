/*
 * Connects the seven view fields of an ECMProductAdapter.ECMProductViewHolder to views found by id
 * under a source view, and later releases them. ButterKnife.bind, called from the holder's
 * constructor, creates this binding, so all lookups happen once per holder. unbind nulls every
 * field and may run only once.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.StrikeTextView;

public class ECMProductAdapter$ECMProductViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null in unbind, which is how a second unbind call is
   * detected.
   */
  private ECMProductAdapter.ECMProductViewHolder target;

  public ECMProductAdapter$ECMProductViewHolder_ViewBinding(ECMProductAdapter.ECMProductViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // field name is used in the error raised when the view is absent, so the layout must contain
    // every one of these ids.
    target.mImageViewProduct = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'mImageViewProduct'", ImageView.class);
    target.mImageViewPromo = Utils.findRequiredViewAsType(source, R.id.img_promo, "field 'mImageViewPromo'", ImageView.class);
    target.tvPromotionLabel = Utils.findRequiredViewAsType(source, R.id.tvPromotionLabel, "field 'tvPromotionLabel'", TextView.class);
    target.mTextViewBrandTitle = Utils.findRequiredViewAsType(source, R.id.tv_brand_title, "field 'mTextViewBrandTitle'", CustomTextView.class);
    target.mTextViewProductDesc = Utils.findRequiredViewAsType(source, R.id.tv_product_description, "field 'mTextViewProductDesc'", CustomTextView.class);
    target.mTextViewRetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_retail_price, "field 'mTextViewRetailPrice'", StrikeTextView.class);
    target.mTextViewSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'mTextViewSalePrice'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ECMProductAdapter.ECMProductViewHolder target = this.target;
    // The holder reference is cleared before the fields are, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewProduct = null;
    target.mImageViewPromo = null;
    target.tvPromotionLabel = null;
    target.mTextViewBrandTitle = null;
    target.mTextViewProductDesc = null;
    target.mTextViewRetailPrice = null;
    target.mTextViewSalePrice = null;
  }
}
