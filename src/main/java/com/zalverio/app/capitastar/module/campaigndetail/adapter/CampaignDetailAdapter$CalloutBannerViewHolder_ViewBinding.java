/*
 * Finds the logo, title, description and next icon of a callout row and stores them in the holder;
 * unbind nulls them and then lets the base clear the divider.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CampaignDetailAdapter$CalloutBannerViewHolder_ViewBinding extends
    CampaignDetailAdapter$BaseHolder_ViewBinding {

  private CampaignDetailAdapter.CalloutBannerViewHolder target;

  @UiThread
  public CampaignDetailAdapter$CalloutBannerViewHolder_ViewBinding(
      CampaignDetailAdapter.CalloutBannerViewHolder target, View source) {
    // The base constructor runs first and binds the divider, so both bindings fill fields on the
    // same holder object.
    super(target, source);

    this.target = target;

    // All four views are required; an absent id or a view of another type makes the lookup fail
    // with the quoted field name.
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.home_banner_callout_logo,
        "field 'mLogo'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_banner_callout_title,
        "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.home_banner_callout_description,
        "field 'mDescription'", TextView.class);
    target.mIconNext = Utils.findRequiredViewAsType(source, R.id.home_banner_callout_icon_next,
        "field 'mIconNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.CalloutBannerViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLogo = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mIconNext = null;

    super.unbind();
  }
}
