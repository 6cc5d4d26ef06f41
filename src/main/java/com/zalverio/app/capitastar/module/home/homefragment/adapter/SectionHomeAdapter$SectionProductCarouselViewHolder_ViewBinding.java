/*
 * Binds the product carousel holder's views on top of the base binding invoked through super. It
 * finds the title, subtitle, see-all text, product recycler list and divider container in the item
 * view and stores them in the holder's fields. unbind nulls the same fields and then runs the base
 * unbind. Calling unbind twice throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomRecyclerView;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class SectionHomeAdapter$SectionProductCarouselViewHolder_ViewBinding extends SectionHomeAdapter$BaseHomeViewHolder_ViewBinding {
  private SectionHomeAdapter.SectionProductCarouselViewHolder target;

  public SectionHomeAdapter$SectionProductCarouselViewHolder_ViewBinding(
      SectionHomeAdapter.SectionProductCarouselViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail, with the quoted field name
    // in the error.
    target.mTextViewSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title, "field 'mTextViewSectionTitle'", TextView.class);
    target.mRecyclerViewProducts = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'mRecyclerViewProducts'", CustomRecyclerView.class);
    target.mTextViewSectionViewAll = Utils.findRequiredViewAsType(source, R.id.tv_container_see_all, "field 'mTextViewSectionViewAll'", CustomTextView.class);
    target.mTextViewSectionSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title_sub, "field 'mTextViewSectionSubTitle'", TextView.class);
    target.mDividerContainer = Utils.findRequiredViewAsType(source, R.id.divider_container, "field 'mDividerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SectionHomeAdapter.SectionProductCarouselViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the null check above catches any repeated unbind.
    this.target = null;

    target.mTextViewSectionTitle = null;
    target.mRecyclerViewProducts = null;
    target.mTextViewSectionViewAll = null;
    target.mTextViewSectionSubTitle = null;
    target.mDividerContainer = null;

    // The base fields are cleared after this holder's own fields.
    super.unbind();
  }
}
