/*
 * Fills the activity's four view fields from a source view by resource ID, using ButterKnife's
 * required lookup, and clears them again on unbind.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class ECapitaAllDetailActivity_ViewBinding implements Unbinder {
  private ECapitaAllDetailActivity target;

  public ECapitaAllDetailActivity_ViewBinding(ECapitaAllDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mRecyclerAllDetail = Utils.findRequiredViewAsType(source, R.id.rcv_self_all_detail, "field 'mRecyclerAllDetail'", RecyclerView.class);
    target.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.self_view_all__center_progress_bar_container, "field 'mContainerLoading'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.self_all_detail_scroll_container, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ECapitaAllDetailActivity target = this.target;
    // Unbinding works once only: target is nulled just below, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mRecyclerAllDetail = null;
    target.mContainerLoading = null;
    target.mScrollView = null;
  }
}
