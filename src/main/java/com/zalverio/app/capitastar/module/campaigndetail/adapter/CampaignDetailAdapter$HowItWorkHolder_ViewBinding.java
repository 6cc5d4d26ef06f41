/*
 * Looks up the step container and title of a how it works row and stores them in the holder;
 * unbind clears both, then delegates to the base for the divider.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CampaignDetailAdapter$HowItWorkHolder_ViewBinding extends
    CampaignDetailAdapter$BaseHolder_ViewBinding {

  private CampaignDetailAdapter.HowItWorkHolder target;

  @UiThread
  public CampaignDetailAdapter$HowItWorkHolder_ViewBinding(CampaignDetailAdapter.HowItWorkHolder target, View source) {
    super(target, source);

    this.target = target;

    // The container must be a LinearLayout, since the adapter inflates one step view per entry
    // into it.
    target.mContainerHowItWork = Utils.findRequiredViewAsType(source,
        R.id.container_how_it_work, "field 'mContainerHowItWork'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'",
        TextView.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.HowItWorkHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Fields are nulled before super.unbind, the reverse of the construction order.
    target.mContainerHowItWork = null;
    target.mTitle = null;

    super.unbind();
  }
}
