/*
 * Binds the message text, arrow icon, leading icon and container of a marketing message row into
 * the holder after the base has bound the divider, and nulls them on unbind before the base clears
 * the divider.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CampaignDetailAdapter$MarketingMessageHolder_ViewBinding extends
    CampaignDetailAdapter$BaseHolder_ViewBinding {

  private CampaignDetailAdapter.MarketingMessageHolder target;

  @UiThread
  public CampaignDetailAdapter$MarketingMessageHolder_ViewBinding(
      CampaignDetailAdapter.MarketingMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    // Ids resolve through the imported R whether written short or fully qualified; each view is
    // required and type checked, failing with the quoted field name.
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'",
        TextView.class);
    target.mIconArrow = Utils.findRequiredViewAsType(source,
        com.capitamallsasia.capitastar.R.id.ic_arrow, "field 'mIconArrow'", ImageView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'",
        ImageView.class);
    target.mContainerMarketing = Utils.findRequiredViewAsType(source,
        com.capitamallsasia.capitastar.R.id.container_marketing_message,
        "field 'mContainerMarketing'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.MarketingMessageHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // From here on the binding counts as cleared.
    this.target = null;

    target.mMessage = null;
    target.mIconArrow = null;
    target.mIcon = null;
    target.mContainerMarketing = null;

    super.unbind();
  }
}
