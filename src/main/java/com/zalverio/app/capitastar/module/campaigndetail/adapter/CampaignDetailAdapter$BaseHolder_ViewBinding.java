/*
 * Binds the divider container that every campaign detail row holder has. Each row-specific binding
 * extends this class, calls it first when binding and calls it last when unbinding.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CampaignDetailAdapter$BaseHolder_ViewBinding implements Unbinder {

  private CampaignDetailAdapter.BaseHolder target;

  @UiThread
  public CampaignDetailAdapter$BaseHolder_ViewBinding(CampaignDetailAdapter.BaseHolder target, View source) {
    this.target = target;

    target.mDivider = Utils.findRequiredViewAsType(source, R.id.divider_container,
        "field 'mDivider'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.BaseHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target before the fields makes any later unbind hit the check above and throw.
    this.target = null;

    target.mDivider = null;
  }
}
