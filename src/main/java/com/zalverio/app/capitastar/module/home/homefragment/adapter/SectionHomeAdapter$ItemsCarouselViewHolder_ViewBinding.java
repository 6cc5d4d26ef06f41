/*
 * Binds the items carousel holder's title, deal count text, deal list, see-all container, subtitle
 * and divider from its layout, and nulls them on unbind. The base binding runs before these
 * lookups and after this class's own clearing. A second unbind throws.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomRecyclerView;

public class SectionHomeAdapter$ItemsCarouselViewHolder_ViewBinding extends SectionHomeAdapter$BaseHomeViewHolder_ViewBinding {
  private SectionHomeAdapter.ItemsCarouselViewHolder viewHolder9;

  public SectionHomeAdapter$ItemsCarouselViewHolder_ViewBinding(SectionHomeAdapter.ItemsCarouselViewHolder viewHolder9,
      View view) {
    super(viewHolder9, view);

    this.viewHolder9 = viewHolder9;

    viewHolder9.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.tv_section_title, "field 'mTitleTextView'", TextView.class);
    viewHolder9.mCountDealTextView = Utils.findRequiredViewAsType(view, R.id.tv_count_deals, "field 'mCountDealTextView'", TextView.class);
    // The view must be a CustomRecyclerView, not just any RecyclerView, or the typed lookup
    // throws.
    viewHolder9.mRecyclerViewDeal = Utils.findRequiredViewAsType(view, R.id.rv_deals_list, "field 'mRecyclerViewDeal'", CustomRecyclerView.class);
    viewHolder9.mLinearLayoutSeeAll = Utils.findRequiredViewAsType(view, R.id.ll_container_see_all, "field 'mLinearLayoutSeeAll'", LinearLayout.class);
    viewHolder9.mSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_section_title_sub, "field 'mSubTitle'", TextView.class);
    // This required lookup replaces the base's optional result for the same divider id.
    viewHolder9.mDividerContainer = Utils.findRequiredViewAsType(view, R.id.divider_container, "field 'mDividerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SectionHomeAdapter.ItemsCarouselViewHolder viewHolder9 = this.viewHolder9;
    if (viewHolder9 == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the holder reference before the fields is what makes a repeat unbind hit the check
    // above.
    this.viewHolder9 = null;

    viewHolder9.mTitleTextView = null;
    viewHolder9.mCountDealTextView = null;
    viewHolder9.mRecyclerViewDeal = null;
    viewHolder9.mLinearLayoutSeeAll = null;
    viewHolder9.mSubTitle = null;
    viewHolder9.mDividerContainer = null;

    super.unbind();
  }
}
