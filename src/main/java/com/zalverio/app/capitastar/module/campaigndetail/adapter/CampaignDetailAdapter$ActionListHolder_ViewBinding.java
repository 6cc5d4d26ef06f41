/*
 * Finds the views of an action list row by id, stores them in the holder's fields and clears them
 * again on unbind. The constructor lets the base binding fill the shared divider first, then fills
 * the title, texts, inner list and see more controls. unbind clears these fields and then hands
 * over to the base, so the holder is set up and released as one unit.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;
import butterknife.internal.Utils;

public class CampaignDetailAdapter$ActionListHolder_ViewBinding extends
    CampaignDetailAdapter$BaseHolder_ViewBinding {

  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private CampaignDetailAdapter.ActionListHolder target;

  @UiThread
  public CampaignDetailAdapter$ActionListHolder_ViewBinding(CampaignDetailAdapter.ActionListHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails when the id is missing from the row layout or names a view of another
    // type, and the quoted string names the field in that error. The short R and the fully
    // qualified R below are the same imported class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'",
        TextView.class);
    target.mExtraTitle = Utils.findRequiredViewAsType(source,
        com.capitamallsasia.capitastar.R.id.extra_title, "field 'mExtraTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source,
        com.capitamallsasia.capitastar.R.id.tv_description, "field 'mDescription'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, com.capitamallsasia.capitastar.R.id.list,
        "field 'mList'", RecyclerView.class);
    target.mContainerSeeMore = Utils.findRequiredViewAsType(source,
        com.capitamallsasia.capitastar.R.id.container_see_more, "field 'mContainerSeeMore'",
        LinearLayout.class);
    target.mTextSeeMoreLess = Utils.findRequiredViewAsType(source,
        com.capitamallsasia.capitastar.R.id.text_see_more_less, "field 'mTextSeeMoreLess'",
        TextView.class);
    target.mImageSeeMoreLess = Utils.findRequiredViewAsType(source,
        com.capitamallsasia.capitastar.R.id.im_see_more_less, "field 'mImageSeeMoreLess'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.ActionListHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mExtraTitle = null;
    target.mDescription = null;
    target.mList = null;
    target.mContainerSeeMore = null;
    target.mTextSeeMoreLess = null;
    target.mImageSeeMoreLess = null;

    super.unbind();
  }
}
