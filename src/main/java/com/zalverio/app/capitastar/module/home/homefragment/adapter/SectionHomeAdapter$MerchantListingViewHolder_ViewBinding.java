/*
 * Binds the merchant listing holder's views after the base binding has done its own lookups
 * through super. It finds the title, subtitle, see-all text, merchant recycler list and divider
 * container in the item view and stores them in the holder's fields. unbind nulls these fields and
 * then runs the base unbind. A second unbind throws IllegalStateException because the target has
 * already been cleared.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomRecyclerView;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class SectionHomeAdapter$MerchantListingViewHolder_ViewBinding extends SectionHomeAdapter$BaseHomeViewHolder_ViewBinding {
  private SectionHomeAdapter.MerchantListingViewHolder target;

  public SectionHomeAdapter$MerchantListingViewHolder_ViewBinding(
      SectionHomeAdapter.MerchantListingViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails when the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.mTextViewSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title, "field 'mTextViewSectionTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_merchant_list, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mTextViewSectionViewAll = Utils.findRequiredViewAsType(source, R.id.tv_container_see_all, "field 'mTextViewSectionViewAll'", CustomTextView.class);
    target.mTextViewSectionSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title_sub, "field 'mTextViewSectionSubTitle'", TextView.class);
    target.mDividerContainer = Utils.findRequiredViewAsType(source, R.id.divider_container, "field 'mDividerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SectionHomeAdapter.MerchantListingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.mTextViewSectionTitle = null;
    target.mRecyclerView = null;
    target.mTextViewSectionViewAll = null;
    target.mTextViewSectionSubTitle = null;
    target.mDividerContainer = null;

    // Chained last, so the base class clears its own fields after this class's fields.
    super.unbind();
  }
}
