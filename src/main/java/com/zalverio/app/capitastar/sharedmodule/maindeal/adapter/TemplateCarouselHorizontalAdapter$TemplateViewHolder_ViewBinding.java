/*
 * Links the fields of TemplateCarouselHorizontalAdapter.TemplateViewHolder to the views in a
 * template card, and clears them on unbind. The same binding serves both carousel layouts.
 * Thumbnail, card and description are required in each layout, while the two label views may be
 * absent.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class TemplateCarouselHorizontalAdapter$TemplateViewHolder_ViewBinding implements Unbinder {
  private TemplateCarouselHorizontalAdapter.TemplateViewHolder target;

  public TemplateCarouselHorizontalAdapter$TemplateViewHolder_ViewBinding(
      TemplateCarouselHorizontalAdapter.TemplateViewHolder target, View source) {
    this.target = target;

    target.ivTemplateThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivTemplateThumbnail'", ImageView.class);
    // Optional lookups return null instead of failing when the layout has no such id. This is why
    // the adapter checks both label fields for null before using them.
    target.llLabel = Utils.findOptionalViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.tvLabel = Utils.findOptionalViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.ecv_gifting_template_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplateCarouselHorizontalAdapter.TemplateViewHolder target = this.target;
    // A repeated unbind call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTemplateThumbnail = null;
    target.llLabel = null;
    target.tvLabel = null;
    target.cardView = null;
    target.tvDescription = null;
  }
}
