/*
 * Binds OverlayScreen's two RelativeLayout containers from the inflated view by id, failing
 * through ButterKnife's Utils if either is missing or of another type. unbind sets both fields to
 * null and drops the target.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class OverlayScreen_ViewBinding implements Unbinder {
  private OverlayScreen target;

  public OverlayScreen_ViewBinding(OverlayScreen target, View source) {
    this.target = target;

    target.mShowcaseContainer = Utils.findRequiredViewAsType(source, R.id.container_showcase, "field 'mShowcaseContainer'", RelativeLayout.class);
    target.mOverlayContainer = Utils.findRequiredViewAsType(source, R.id.overlay_container, "field 'mOverlayContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OverlayScreen target = this.target;
    // A second unbind on the same binding throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowcaseContainer = null;
    target.mOverlayContainer = null;
  }
}
