/*
 * Attaches the template thumbnail row's two views to a GiftingTemplateAdapter.TemplateViewHolder
 * by resource id, and detaches them again in unbind. The constructor fills the holder's fields,
 * and unbind clears them and may run only once per binding.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class GiftingTemplateAdapter$TemplateViewHolder_ViewBinding implements Unbinder {
  private GiftingTemplateAdapter.TemplateViewHolder target;

  public GiftingTemplateAdapter$TemplateViewHolder_ViewBinding(
      GiftingTemplateAdapter.TemplateViewHolder target, View source) {
    this.target = target;

    target.ivThumbnailView = Utils.findRequiredViewAsType(source, R.id.image_item_gifting_template, "field 'ivThumbnailView'", ImageView.class);
    target.mContainerBorder = Utils.findRequiredViewAsType(source, R.id.container_border_item, "field 'mContainerBorder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GiftingTemplateAdapter.TemplateViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbnailView = null;
    target.mContainerBorder = null;
  }
}
