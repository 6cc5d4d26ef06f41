/*
 * Connects TermsAndConditionsBeaconActivity's view fields to an inflated layout and releases them
 * again. The constructor resolves each field by resource id, and unbind nulls the same set so the
 * activity stops holding the views.
 */
package com.zalverio.app.capitastar.module.beacon.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class TermsAndConditionsBeaconActivity_ViewBinding implements Unbinder {
  private TermsAndConditionsBeaconActivity activity;

  /**
   * Each lookup must find a view of the given type under source. Otherwise it fails with an
   * exception that quotes the field name, so a renamed layout id shows up at bind time.
   */
  public TermsAndConditionsBeaconActivity_ViewBinding(TermsAndConditionsBeaconActivity activity,
      View source) {
    this.activity = activity;

    activity.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.term_and_conditions_title, "field 'mTvTitle'", TextView.class);
    activity.mTermConditionsCbTermCondition = Utils.findRequiredViewAsType(source, R.id.beacon_term_conditions_cb_term_condition, "field 'mTermConditionsCbTermCondition'", CheckBox.class);
    activity.mTermConditionsCbTermConditionOptional = Utils.findRequiredViewAsType(source, R.id.beacon_term_conditions_cb__optional_term_condition, "field 'mTermConditionsCbTermConditionOptional'", CheckBox.class);
    activity.mTermsConditionsRlContinue = Utils.findRequiredViewAsType(source, R.id.beacon_terms_conditions_rl_continue, "field 'mTermsConditionsRlContinue'", RelativeLayout.class);
    activity.mTvContent = Utils.findRequiredViewAsType(source, R.id.beacon_term_and_conditions_content, "field 'mTvContent'", TextView.class);
    activity.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mContainerLoading'", RelativeLayout.class);
  }

  /**
   * Can run only once per binding. Clearing this.activity first makes any repeated call hit the
   * IllegalStateException check.
   */
  @Override
  public void unbind() {
    TermsAndConditionsBeaconActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mToolbarView = null;
    activity.mTvTitle = null;
    activity.mTermConditionsCbTermCondition = null;
    activity.mTermConditionsCbTermConditionOptional = null;
    activity.mTermsConditionsRlContinue = null;
    activity.mTvContent = null;
    activity.mContainerLoading = null;
  }
}
