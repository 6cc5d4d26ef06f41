/*
 * Fills a deal carousel holder with its section title, deal count, deal list, see all container
 * and subtitle, after the base binding has set the divider. Unbind nulls the five fields and then
 * the divider through the base.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomRecyclerView;

public class CampaignDetailAdapter$DealCarouselViewHolder_ViewBinding extends
    CampaignDetailAdapter$BaseHolder_ViewBinding {

  private CampaignDetailAdapter.DealCarouselViewHolder target;

  @UiThread
  public CampaignDetailAdapter$DealCarouselViewHolder_ViewBinding(CampaignDetailAdapter.DealCarouselViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_section_title,
        "field 'mTitleTextView'", TextView.class);
    target.mCountDealTextView = Utils.findRequiredViewAsType(source, R.id.tv_count_deals,
        "field 'mCountDealTextView'", TextView.class);
    // The deal list must be a CustomRecyclerView; the holder's constructor sets its layout manager
    // right after binding, so this lookup has to succeed before that runs.
    target.mRecyclerViewDeal = Utils.findRequiredViewAsType(source, R.id.rv_deals_list,
        "field 'mRecyclerViewDeal'", CustomRecyclerView.class);
    target.mLinearLayoutSeeAll = Utils.findRequiredViewAsType(source,
        R.id.ll_container_see_all, "field 'mLinearLayoutSeeAll'", LinearLayout.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title_sub,
        "field 'mSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.DealCarouselViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Once the target is null, a repeated unbind throws IllegalStateException instead of touching
    // the holder.
    this.target = null;

    target.mTitleTextView = null;
    target.mCountDealTextView = null;
    target.mRecyclerViewDeal = null;
    target.mLinearLayoutSeeAll = null;
    target.mSubTitle = null;

    super.unbind();
  }
}
