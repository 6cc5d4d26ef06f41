/*
 * Binds the five views of one campaign list row onto the fields of a CampaignHolder, and clears
 * them again. The constructor looks up each id inside the row view and fails at once if a view is
 * missing or has the wrong type. unbind nulls the same fields and works only once.
 */
package com.zalverio.app.capitastar.module.campaign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CampaignAdapter$CampaignHolder_ViewBinding implements Unbinder {
  private CampaignAdapter.CampaignHolder target;

  public CampaignAdapter$CampaignHolder_ViewBinding(CampaignAdapter.CampaignHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.campaign_item_image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.campaign_item_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.campaign_item_description, "field 'mDescription'", TextView.class);
    target.mExpiredDate = Utils.findRequiredViewAsType(source, R.id.campaign_item_expired_date, "field 'mExpiredDate'", TextView.class);
    target.mBottomLine = Utils.findRequiredView(source, R.id.campaign_item_bottom_line, "field 'mBottomLine'");
  }

  @Override
  public void unbind() {
    CampaignAdapter.CampaignHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mExpiredDate = null;
    target.mBottomLine = null;
  }
}
