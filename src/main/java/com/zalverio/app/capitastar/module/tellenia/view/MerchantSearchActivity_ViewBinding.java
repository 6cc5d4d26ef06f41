/*
 * Connects the search activity's four view fields to views in a given root view. The constructor
 * looks up each view by id and casts it to its field's type; Utils.findRequiredViewAsType fails
 * when a view is missing or has the wrong type. unbind clears those fields and the stored target.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class MerchantSearchActivity_ViewBinding implements Unbinder {
  private MerchantSearchActivity target;

  public MerchantSearchActivity_ViewBinding(MerchantSearchActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    target.mTvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result_found, "field 'mTvNoResult'", TextView.class);
    target.mRecyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'mRecyclerSearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MerchantSearchActivity target = this.target;
    // Clearing the target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mEdtSearch = null;
    target.mTvNoResult = null;
    target.mRecyclerSearch = null;
  }
}
