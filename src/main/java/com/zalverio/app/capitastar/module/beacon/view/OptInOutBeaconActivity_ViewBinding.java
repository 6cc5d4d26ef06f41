/*
 * Connects OptInOutBeaconActivity's view fields to the views of an inflated layout, and later
 * releases them. The constructor looks up every field by its resource id, and unbind nulls the
 * same fields again.
 */
package com.zalverio.app.capitastar.module.beacon.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class OptInOutBeaconActivity_ViewBinding implements Unbinder {
  private OptInOutBeaconActivity activity;

  /**
   * Each lookup must find a view of the stated type under source. If a view is missing or has
   * another type, the lookup fails with an exception whose message names the field in quotes.
   */
  public OptInOutBeaconActivity_ViewBinding(OptInOutBeaconActivity activity, View source) {
    this.activity = activity;

    activity.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    activity.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitle'", TextView.class);
    activity.mIvLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'mIvLogo'", ImageView.class);
    activity.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    activity.mAgreeBtn = Utils.findRequiredViewAsType(source, R.id.btnAgree, "field 'mAgreeBtn'", RelativeLayout.class);
    activity.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'mCancelBtn'", RelativeLayout.class);
    activity.mCtvAgree = Utils.findRequiredViewAsType(source, R.id.ctvAgree, "field 'mCtvAgree'", CustomTextView.class);
    activity.mCtvCancel = Utils.findRequiredViewAsType(source, R.id.ctvCancel, "field 'mCtvCancel'", CustomTextView.class);
    activity.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mContainerLoading'", RelativeLayout.class);
  }

  /**
   * Releases the activity's view references so they are not held after unbinding.
   */
  @Override
  public void unbind() {
    OptInOutBeaconActivity activity = this.activity;
    // A second unbind finds the reference already cleared and throws instead of silently doing
    // nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, which is what makes any later call fail at the check
    // above.
    this.activity = null;

    activity.mToolbarView = null;
    activity.mTitle = null;
    activity.mIvLogo = null;
    activity.mTvContent = null;
    activity.mAgreeBtn = null;
    activity.mCancelBtn = null;
    activity.mCtvAgree = null;
    activity.mCtvCancel = null;
    activity.mContainerLoading = null;
  }
}
