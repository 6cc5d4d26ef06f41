/*
 * Binds the filter section holder's four filter options (by malls, see all, by category, near me),
 * each as a container, an image and a text, plus the section title, subtitle and divider. It nulls
 * them all on unbind. The base binding fills the shared fields before these lookups and clears
 * them after this class's own. Every lookup is required, so the layout must hold all fifteen ids
 * with matching view types or construction throws.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class SectionHomeAdapter$FilterViewHolder_ViewBinding extends SectionHomeAdapter$BaseHomeViewHolder_ViewBinding {
  /**
   * Separate from the base reference so the two classes each guard their own clearing.
   */
  private SectionHomeAdapter.FilterViewHolder viewHolder7;

  public SectionHomeAdapter$FilterViewHolder_ViewBinding(SectionHomeAdapter.FilterViewHolder viewHolder7,
      View view) {
    super(viewHolder7, view);

    this.viewHolder7 = viewHolder7;

    // Options are bound in groups of three, container then image then text, one group per filter:
    // malls, see all, category, near me.
    viewHolder7.containerLayoutMall = Utils.findRequiredViewAsType(view, R.id.container_by_malls, "field 'containerLayoutMall'", LinearLayout.class);
    viewHolder7.imageMalls = Utils.findRequiredViewAsType(view, R.id.image_by_malls, "field 'imageMalls'", ImageView.class);
    viewHolder7.tvMalls = Utils.findRequiredViewAsType(view, R.id.tv_by_malls, "field 'tvMalls'", TextView.class);
    viewHolder7.containerLayoutSeeAll = Utils.findRequiredViewAsType(view, R.id.container_see_all, "field 'containerLayoutSeeAll'", LinearLayout.class);
    viewHolder7.imageSeeAll = Utils.findRequiredViewAsType(view, R.id.image_see_all, "field 'imageSeeAll'", ImageView.class);
    viewHolder7.tvSeeAll = Utils.findRequiredViewAsType(view, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
    viewHolder7.containerLayoutCategory = Utils.findRequiredViewAsType(view, R.id.container_by_category, "field 'containerLayoutCategory'", LinearLayout.class);
    viewHolder7.imageCategory = Utils.findRequiredViewAsType(view, R.id.image_by_category, "field 'imageCategory'", ImageView.class);
    viewHolder7.tvCategory = Utils.findRequiredViewAsType(view, R.id.tv_by_category, "field 'tvCategory'", TextView.class);
    viewHolder7.containerLayoutNearMe = Utils.findRequiredViewAsType(view, R.id.container_near_me, "field 'containerLayoutNearMe'", LinearLayout.class);
    viewHolder7.imageNearMe = Utils.findRequiredViewAsType(view, R.id.image_near_me, "field 'imageNearMe'", ImageView.class);
    viewHolder7.tvNearMe = Utils.findRequiredViewAsType(view, R.id.tv_near_me, "field 'tvNearMe'", TextView.class);
    viewHolder7.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.tv_section_title, "field 'mTitleTextView'", TextView.class);
    viewHolder7.mSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_section_title_sub, "field 'mSubTitle'", TextView.class);
    // Re-fetches the divider as required, overriding the base's optional lookup of the same id.
    viewHolder7.mDividerContainer = Utils.findRequiredViewAsType(view, R.id.divider_container, "field 'mDividerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SectionHomeAdapter.FilterViewHolder viewHolder7 = this.viewHolder7;
    if (viewHolder7 == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared so that a second unbind fails fast at the check above.
    this.viewHolder7 = null;

    viewHolder7.containerLayoutMall = null;
    viewHolder7.imageMalls = null;
    viewHolder7.tvMalls = null;
    viewHolder7.containerLayoutSeeAll = null;
    viewHolder7.imageSeeAll = null;
    viewHolder7.tvSeeAll = null;
    viewHolder7.containerLayoutCategory = null;
    viewHolder7.imageCategory = null;
    viewHolder7.tvCategory = null;
    viewHolder7.containerLayoutNearMe = null;
    viewHolder7.imageNearMe = null;
    viewHolder7.tvNearMe = null;
    viewHolder7.mTitleTextView = null;
    viewHolder7.mSubTitle = null;
    viewHolder7.mDividerContainer = null;

    // Called last so that the base fields, including the divider cleared just above, are nulled
    // after this class's own.
    super.unbind();
  }
}
