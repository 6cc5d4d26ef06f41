/*
 * Binds the single description text view of a description row on top of the base divider binding,
 * and releases it on unbind before the base releases the divider.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CampaignDetailAdapter$DescriptionHolder_ViewBinding extends
    CampaignDetailAdapter$BaseHolder_ViewBinding {

  private CampaignDetailAdapter.DescriptionHolder target;

  @UiThread
  public CampaignDetailAdapter$DescriptionHolder_ViewBinding(CampaignDetailAdapter.DescriptionHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // The text view is found under the campaign detail description id and must be a TextView.
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.campaign_detail_description,
        "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.DescriptionHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mDescription = null;

    super.unbind();
  }
}
