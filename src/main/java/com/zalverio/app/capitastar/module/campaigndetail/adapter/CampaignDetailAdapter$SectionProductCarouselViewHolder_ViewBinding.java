/*
 * Fills a product carousel holder with its section title, product list, view all text and subtitle
 * after the base binding has set the divider, and on unbind clears these four fields before the
 * base clears the divider.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomRecyclerView;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class CampaignDetailAdapter$SectionProductCarouselViewHolder_ViewBinding extends
    CampaignDetailAdapter$BaseHolder_ViewBinding {

  private CampaignDetailAdapter.SectionProductCarouselViewHolder target;

  @UiThread
  public CampaignDetailAdapter$SectionProductCarouselViewHolder_ViewBinding(
      CampaignDetailAdapter.SectionProductCarouselViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mTextViewSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title,
        "field 'mTextViewSectionTitle'", TextView.class);
    // The product list must be a CustomRecyclerView; the holder constructor sets its horizontal
    // layout manager right after binding finishes.
    target.mRecyclerViewProducts = Utils.findRequiredViewAsType(source, R.id.rv_product_list,
        "field 'mRecyclerViewProducts'", CustomRecyclerView.class);
    // The view all control is a CustomTextView that the adapter shows, hides or makes invisible
    // depending on whether a view all URL exists.
    target.mTextViewSectionViewAll = Utils.findRequiredViewAsType(source,
        R.id.tv_container_see_all, "field 'mTextViewSectionViewAll'", CustomTextView.class);
    target.mTextViewSectionSubTitle = Utils.findRequiredViewAsType(source,
        R.id.tv_section_title_sub, "field 'mTextViewSectionSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.SectionProductCarouselViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTextViewSectionTitle = null;
    target.mRecyclerViewProducts = null;
    target.mTextViewSectionViewAll = null;
    target.mTextViewSectionSubTitle = null;

    super.unbind();
  }
}
