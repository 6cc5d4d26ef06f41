/*
 * Connects MarketingCommunicationActivity to its layout. The constructor finds each required view
 * in source, casts it and stores it in the matching field, then wires the save button to
 * onSaveChangeClick through a debouncing listener. unbind reverses this by nulling those fields
 * and removing the click listener, and may be called only once.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.SwitchStyled.SwitchButton;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class MarketingCommunicationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  private MarketingCommunicationActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View saveChangeView;

  public MarketingCommunicationActivity_ViewBinding(final MarketingCommunicationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing or has
    // another type, so the layout must contain every id bound here.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.profile_progressbar_space, "field 'mProgressBar'", FrameLayout.class);
    target.mSwitchLocationSingapore = Utils.findRequiredViewAsType(source, R.id.more_setting_switch_singapore, "field 'mSwitchLocationSingapore'", SwitchButton.class);
    target.mSwitchLocationMalaysia = Utils.findRequiredViewAsType(source, R.id.more_setting_switch_malaysia, "field 'mSwitchLocationMalaysia'", SwitchButton.class);
    target.mSwitchLocationEmail = Utils.findRequiredViewAsType(source, R.id.more_setting_switch_email, "field 'mSwitchLocationEmail'", SwitchButton.class);
    target.mSwitchLocationSms = Utils.findRequiredViewAsType(source, R.id.more_setting_switch_sms, "field 'mSwitchLocationSms'", SwitchButton.class);
    target.mSwitchLocationMail = Utils.findRequiredViewAsType(source, R.id.more_setting_switch_mail, "field 'mSwitchLocationMail'", SwitchButton.class);
    target.mTvTermAndCondition = Utils.findRequiredViewAsType(source, R.id.more_term_and_condition, "field 'mTvTermAndCondition'", TextView.class);
    target.mContainerSwitchMY = Utils.findRequiredViewAsType(source, R.id.container_switch_btn_my, "field 'mContainerSwitchMY'", LinearLayout.class);
    target.mCustomToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCustomToolbar'", CustomToolbarView.class);
    view = Utils.findRequiredView(source, R.id.button_confirm_update_profile, "method 'onSaveChangeClick'");
    saveChangeView = view;
    // The debouncing listener drops repeat clicks that arrive too close together, limiting
    // duplicate save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveChangeClick();
      }
    });
  }

  @Override
  public void unbind() {
    MarketingCommunicationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is what the null checks in
    // hideProgress, showProgress and buildUpdateRequest guard against.
    target.mProgressBar = null;
    target.mSwitchLocationSingapore = null;
    target.mSwitchLocationMalaysia = null;
    target.mSwitchLocationEmail = null;
    target.mSwitchLocationSms = null;
    target.mSwitchLocationMail = null;
    target.mTvTermAndCondition = null;
    target.mContainerSwitchMY = null;
    target.mCustomToolbar = null;

    // Removing the listener stops a late click from calling into the released activity.
    saveChangeView.setOnClickListener(null);
    saveChangeView = null;
  }
}
