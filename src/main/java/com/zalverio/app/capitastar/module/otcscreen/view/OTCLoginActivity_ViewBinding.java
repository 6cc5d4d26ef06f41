/*
 * Looks up each view that OTCLoginActivity uses in the given source view, assigns it to the
 * matching field, and sends clicks on the resend and switch buttons to the activity's handler
 * methods. unbind undoes this by clearing the fields and listeners.
 */
package com.zalverio.app.capitastar.module.otcscreen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.OTCEntryView;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;

public class OTCLoginActivity_ViewBinding implements Unbinder {
  private OTCLoginActivity target;

  private View viewButtonResend;

  private View viewButtonSendToEmailOrMobile;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing or has the wrong type.
   * The quoted strings name the field in that error.
   */
  public OTCLoginActivity_ViewBinding(OTCLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mDisplayPhoneNumberOrEmail = Utils.findRequiredViewAsType(source, R.id.otc_screen_phone_number_or_email_display, "field 'mDisplayPhoneNumberOrEmail'", TextView.class);
    target.mOTCEntryView = Utils.findRequiredViewAsType(source, R.id.otc_entry, "field 'mOTCEntryView'", OTCEntryView.class);
    target.mIncorrectOTCMessage = Utils.findRequiredViewAsType(source, R.id.otc_screen_incorrect_otc_message, "field 'mIncorrectOTCMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.otc_screen_button_resend, "field 'mButtonResend' and method 'onButtonResendClicked'");
    target.mButtonResend = Utils.castView(view, R.id.otc_screen_button_resend, "field 'mButtonResend'", TextView.class);
    // The clickable views are kept so that unbind can detach their listeners.
    viewButtonResend = view;
    // A DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // dispatched, so a double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonResendClicked();
      }
    });
    target.mTvOr = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'mTvOr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.otc_screen_button_send_to_email_mobile, "field 'mButtonSendToEmailOrMobile' and method 'onResendEmailClick'");
    target.mButtonSendToEmailOrMobile = Utils.castView(view, R.id.otc_screen_button_send_to_email_mobile, "field 'mButtonSendToEmailOrMobile'", TextView.class);
    viewButtonSendToEmailOrMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendEmailClick();
      }
    });
    target.mTvContactUs = Utils.findRequiredViewAsType(source, R.id.text_contact_us, "field 'mTvContactUs'", TextView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomStepToolbar.class);
  }

  /**
   * Works only once, and a second call throws. It nulls every bound field and clears both click
   * listeners so the views no longer refer to the activity.
   */
  @Override
  public void unbind() {
    OTCLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisplayPhoneNumberOrEmail = null;
    target.mOTCEntryView = null;
    target.mIncorrectOTCMessage = null;
    target.mButtonResend = null;
    target.mTvOr = null;
    target.mButtonSendToEmailOrMobile = null;
    target.mTvContactUs = null;
    target.mTvCountDown = null;
    target.mToolbar = null;

    viewButtonResend.setOnClickListener(null);
    viewButtonResend = null;
    viewButtonSendToEmailOrMobile.setOnClickListener(null);
    viewButtonSendToEmailOrMobile = null;
  }
}
