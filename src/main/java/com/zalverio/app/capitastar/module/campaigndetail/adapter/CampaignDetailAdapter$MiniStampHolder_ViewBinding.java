/*
 * Stores the title, description, stamp progress bar and the two action buttons of a mini stamp row
 * into the holder, after the base binding has set the divider. Unbind nulls these five fields and
 * then lets the base clear the divider, so teardown runs in the reverse order of setup.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.capitamallsasia.capitastar.R;
import butterknife.internal.Utils;

import com.zalverio.app.capitastar.customviews.campaign.CustomMiniStampProgressBar;

public class CampaignDetailAdapter$MiniStampHolder_ViewBinding extends
    CampaignDetailAdapter$BaseHolder_ViewBinding {

  private CampaignDetailAdapter.MiniStampHolder target;

  @UiThread
  public CampaignDetailAdapter$MiniStampHolder_ViewBinding(CampaignDetailAdapter.MiniStampHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'",
        TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source,
        com.capitamallsasia.capitastar.R.id.description, "field 'mDescription'", TextView.class);
    // The progress bar must be a CustomMiniStampProgressBar, the type the adapter later binds the
    // model to.
    target.mMiniStampProgressBar = Utils.findRequiredViewAsType(source,
        com.capitamallsasia.capitastar.R.id.mini_stamp_progress, "field 'mMiniStampProgressBar'",
        CustomMiniStampProgressBar.class);
    // Both buttons are plain TextViews; the adapter styles them and chooses which one is visible.
    target.mBtnCollectMore = Utils.findRequiredViewAsType(source,
        com.capitamallsasia.capitastar.R.id.btn_collect_more, "field 'mBtnCollectMore'",
        TextView.class);
    target.mBtnRedeemNow = Utils.findRequiredViewAsType(source,
        com.capitamallsasia.capitastar.R.id.btn_redeem_now, "field 'mBtnRedeemNow'",
        TextView.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.MiniStampHolder target = this.target;
    if (target == null) {
      // Calling unbind again after this point throws instead of clearing twice.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mDescription = null;
    target.mMiniStampProgressBar = null;
    target.mBtnCollectMore = null;
    target.mBtnRedeemNow = null;

    super.unbind();
  }
}
