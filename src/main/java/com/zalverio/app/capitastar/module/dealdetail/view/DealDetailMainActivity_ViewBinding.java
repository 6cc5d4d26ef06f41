/*
 * Binds container_loading_home into DealDetailMainActivity's mLoadingContainer as a
 * RelativeLayout, and throws if that view is missing or has another type. unbind clears the field
 * once, and a second call throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class DealDetailMainActivity_ViewBinding implements Unbinder {
  private DealDetailMainActivity target;

  public DealDetailMainActivity_ViewBinding(DealDetailMainActivity target, View source) {
    this.target = target;

    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DealDetailMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingContainer = null;
  }
}
