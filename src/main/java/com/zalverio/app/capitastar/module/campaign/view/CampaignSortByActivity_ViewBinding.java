/*
 * Binds a CampaignSortByActivity to its layout. The constructor finds the toolbar and the three
 * sort radio buttons by id and stores them in the activity's fields. unbind nulls those same four
 * fields and clears its own target. No listeners are attached here; the activity sets them in
 * onCreate.
 */
package com.zalverio.app.capitastar.module.campaign.view;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class CampaignSortByActivity_ViewBinding implements Unbinder {
  private CampaignSortByActivity target;

  public CampaignSortByActivity_ViewBinding(CampaignSortByActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source or the view is
    // not of the requested type.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mRdNew = Utils.findRequiredViewAsType(source, R.id.sort_by_new, "field 'mRdNew'", RadioButton.class);
    target.mRdDistance = Utils.findRequiredViewAsType(source, R.id.sort_by_distance, "field 'mRdDistance'", RadioButton.class);
    target.mRdEndSoon = Utils.findRequiredViewAsType(source, R.id.sort_by_end_soon, "field 'mRdEndSoon'", RadioButton.class);
  }

  @Override
  public void unbind() {
    CampaignSortByActivity target = this.target;
    // A repeated unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mRdNew = null;
    target.mRdDistance = null;
    target.mRdEndSoon = null;
  }
}
