/*
 * Connects the sort activity's toolbar and two radio buttons to views in a given root view,
 * failing when a required view is missing or has the wrong type. unbind clears those fields and
 * the stored target.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class MerchantSortActivity_ViewBinding implements Unbinder {
  private MerchantSortActivity target;

  public MerchantSortActivity_ViewBinding(MerchantSortActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mRdDistance = Utils.findRequiredViewAsType(source, R.id.sort_by_distance, "field 'mRdDistance'", RadioButton.class);
    target.mRdAnphabet = Utils.findRequiredViewAsType(source, R.id.sort_by_anphabet, "field 'mRdAnphabet'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MerchantSortActivity target = this.target;
    // Clearing the target first makes a second unbind call throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mRdDistance = null;
    target.mRdAnphabet = null;
  }
}
