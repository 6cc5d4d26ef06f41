/*
 * Connects MaintenanceNoticeActivity's two text fields to views found by id in a given root view,
 * and clears those fields again on unbind.
 */
package com.zalverio.app.capitastar.module.maintenance.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class MaintenanceNoticeActivity_ViewBinding implements Unbinder {

  private MaintenanceNoticeActivity target;

  public MaintenanceNoticeActivity_ViewBinding(MaintenanceNoticeActivity target, View source) {
    this.target = target;

    // If the view is missing or has another type, ButterKnife throws IllegalStateException naming
    // the quoted field.
    target.mMaintenanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_title,
        "field 'mMaintenanceTitle'", CustomTextView.class);
    target.mMaintenanceMessage = Utils
        .findRequiredViewAsType(source, R.id.tv_maintenance_message, "field 'mMaintenanceMessage'",
            CustomTextView.class);
  }

  @Override
  public void unbind() {
    MaintenanceNoticeActivity target = this.target;
    // A second unbind throws instead of passing silently, and nulling target first stops the
    // binding from holding the activity.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mMaintenanceTitle = null;
    target.mMaintenanceMessage = null;
  }
}
