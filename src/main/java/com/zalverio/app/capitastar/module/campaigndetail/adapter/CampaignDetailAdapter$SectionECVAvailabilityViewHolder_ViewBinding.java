/*
 * Stores the header, subheader, stock availability list and see more controls of an availability
 * row into the holder, once the base binding has set the divider. Unbind nulls these six fields
 * and then calls the base, reversing the setup order.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class CampaignDetailAdapter$SectionECVAvailabilityViewHolder_ViewBinding extends
    CampaignDetailAdapter$BaseHolder_ViewBinding {

  private CampaignDetailAdapter.SectionECVAvailabilityViewHolder target;

  @UiThread
  public CampaignDetailAdapter$SectionECVAvailabilityViewHolder_ViewBinding(
      CampaignDetailAdapter.SectionECVAvailabilityViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Header and subheader must be CustomTextView; the adapter hides each one when its text is
    // empty.
    target.mSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title_header,
        "field 'mSectionTitle'", CustomTextView.class);
    target.mSectionDescription = Utils.findRequiredViewAsType(source,
        R.id.tv_section_sub_header, "field 'mSectionDescription'", CustomTextView.class);
    // No layout manager is set here or in the holder; the adapter installs a new one on every
    // bind.
    target.mStockAvailabilityRecyclerView = Utils.findRequiredViewAsType(source,
        R.id.stock_availability_recycler_view, "field 'mStockAvailabilityRecyclerView'",
        RecyclerView.class);
    // The see more container, its label and its arrow use the same ids as in the action list row,
    // so both row layouts must define them.
    target.mContainerSeeMore = Utils.findRequiredViewAsType(source,
        R.id.container_see_more, "field 'mContainerSeeMore'", LinearLayout.class);
    target.mTextSeeMoreLess = Utils.findRequiredViewAsType(source,
        R.id.text_see_more_less, "field 'mTextSeeMoreLess'", TextView.class);
    target.mImageSeeMoreLess = Utils.findRequiredViewAsType(source,
        R.id.im_see_more_less, "field 'mImageSeeMoreLess'", ImageView.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.SectionECVAvailabilityViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target first means a second call stops at the check above.
    this.target = null;

    target.mSectionTitle = null;
    target.mSectionDescription = null;
    target.mStockAvailabilityRecyclerView = null;
    target.mContainerSeeMore = null;
    target.mTextSeeMoreLess = null;
    target.mImageSeeMoreLess = null;

    super.unbind();
  }
}
