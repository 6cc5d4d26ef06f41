/*
 * Attaches a design-template carousel item's views to a
 * TemplateDesignDialogAdapter.HorizontalCarouselViewHolder by resource id and detaches them in
 * unbind. The item, background, thumbnail and description views are required, and the lookup
 * throws if one is absent. The label container and label text are optional and stay null when the
 * inflated layout has no such id, which is why the adapter checks them for null.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class TemplateDesignDialogAdapter$HorizontalCarouselViewHolder_ViewBinding implements Unbinder {
  private TemplateDesignDialogAdapter.HorizontalCarouselViewHolder target;

  public TemplateDesignDialogAdapter$HorizontalCarouselViewHolder_ViewBinding(
      TemplateDesignDialogAdapter.HorizontalCarouselViewHolder target, View source) {
    this.target = target;

    target.mTemplateItem = Utils.findRequiredViewAsType(source, R.id.ecv_gifting_template_item, "field 'mTemplateItem'", RelativeLayout.class);
    target.mContainerItemBackground = Utils.findRequiredViewAsType(source, R.id.container_item_background, "field 'mContainerItemBackground'", LinearLayout.class);
    target.mThumbnailView = Utils.findRequiredViewAsType(source, R.id.ecv_gifting_template_thumbnail, "field 'mThumbnailView'", ImageView.class);
    target.mTemplateDescription = Utils.findRequiredViewAsType(source, R.id.ecv_gifting_template_description, "field 'mTemplateDescription'", CustomTextView.class);
    target.llLabel = Utils.findOptionalViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.tvLabel = Utils.findOptionalViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplateDesignDialogAdapter.HorizontalCarouselViewHolder target = this.target;
    // A second unbind throws. Nulling the fields after that check lets the holder drop its
    // references to the views, including the optional label views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTemplateItem = null;
    target.mContainerItemBackground = null;
    target.mThumbnailView = null;
    target.mTemplateDescription = null;
    target.llLabel = null;
    target.tvLabel = null;
  }
}
