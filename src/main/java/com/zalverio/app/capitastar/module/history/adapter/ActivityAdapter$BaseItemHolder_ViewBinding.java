/*
 * Root of the holder binding chain: each row binding calls this constructor first to fetch the
 * divider, and its unbind runs last to clear it.
 */
package com.zalverio.app.capitastar.module.history.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ActivityAdapter$BaseItemHolder_ViewBinding implements Unbinder {
  private ActivityAdapter.BaseItemHolder target;

  public ActivityAdapter$BaseItemHolder_ViewBinding(ActivityAdapter.BaseItemHolder target,
      View source) {
    this.target = target;

    // The divider is optional, so a layout without this id yields null instead of failing;
    // bindItem checks for null before styling it.
    target.mDivider = Utils.findOptionalViewAsType(source, R.id.item_activity_line_divider, "field 'mDivider'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ActivityAdapter.BaseItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDivider = null;
  }
}
