/*
 * Binds the FAQ link text of a more question row on top of the base divider binding, and clears it
 * on unbind before handing over to the base.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CampaignDetailAdapter$MoreQuestionHolder_ViewBinding extends
    CampaignDetailAdapter$BaseHolder_ViewBinding {

  private CampaignDetailAdapter.MoreQuestionHolder target;

  @UiThread
  public CampaignDetailAdapter$MoreQuestionHolder_ViewBinding(CampaignDetailAdapter.MoreQuestionHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // The field keeps its own name tvLinkFAQ, and the lookup fails with that name if the id is
    // absent.
    target.tvLinkFAQ = Utils.findRequiredViewAsType(source, R.id.tv_link_faq, "field 'tvLinkFAQ'",
        TextView.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.MoreQuestionHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvLinkFAQ = null;

    super.unbind();
  }
}
