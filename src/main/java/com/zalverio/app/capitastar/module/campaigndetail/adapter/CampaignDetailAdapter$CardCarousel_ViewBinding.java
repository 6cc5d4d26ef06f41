/*
 * Stores the title, description, see all text, reward list and title container of a card carousel
 * row into the holder, after the base has bound the divider. unbind reverses this: it nulls these
 * five fields, then calls the base to clear the divider.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CampaignDetailAdapter$CardCarousel_ViewBinding extends
    CampaignDetailAdapter$BaseHolder_ViewBinding {

  private CampaignDetailAdapter.CardCarousel target;

  @UiThread
  public CampaignDetailAdapter$CardCarousel_ViewBinding(CampaignDetailAdapter.CardCarousel target, View source) {
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'",
        TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_description,
        "field 'mDescription'", TextView.class);
    target.mSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'mSeeAll'",
        TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.rc_item_list, "field 'mList'",
        RecyclerView.class);
    // The title container must be a RelativeLayout; the adapter hides it as a whole when both
    // title and description are empty.
    target.mContainerTitle = Utils.findRequiredViewAsType(source, R.id.container_text,
        "field 'mContainerTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local lets the null check and the clearing act on one value.
    CampaignDetailAdapter.CardCarousel target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mDescription = null;
    target.mSeeAll = null;
    target.mList = null;
    target.mContainerTitle = null;

    super.unbind();
  }
}
