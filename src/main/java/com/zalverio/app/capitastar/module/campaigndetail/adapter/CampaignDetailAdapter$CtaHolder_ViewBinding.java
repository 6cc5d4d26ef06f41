/*
 * Binds the call to action row's button card and its label text into the holder, on top of the
 * divider bound by the base, and clears both on unbind before the base clears the divider.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CampaignDetailAdapter$CtaHolder_ViewBinding extends CampaignDetailAdapter$BaseHolder_ViewBinding {

  private CampaignDetailAdapter.CtaHolder target;

  @UiThread
  public CampaignDetailAdapter$CtaHolder_ViewBinding(CampaignDetailAdapter.CtaHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mButtonName = Utils.findRequiredViewAsType(source, R.id.btn_cta_text,
        "field 'mButtonName'", TextView.class);
    // The button is looked up as a CardView, which is the view the adapter attaches the tap
    // handler to.
    target.mCtaButton = Utils.findRequiredViewAsType(source, R.id.btn_cta, "field 'mCtaButton'",
        CardView.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.CtaHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mButtonName = null;
    target.mCtaButton = null;

    super.unbind();
  }
}
