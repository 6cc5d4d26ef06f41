/*
 * Connects OTCActivity's view fields to the views in an inflated layout and routes taps on the
 * resend button to onButtonResendClicked. The constructor requires each id to be present and cast
 * to its declared type. unbind clears those fields and the click listener, and it may be called
 * only once.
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

public class OTCActivity_ViewBinding implements Unbinder {
  private OTCActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on the resend button.
   */
  private View resendButtonView;

  public OTCActivity_ViewBinding(final OTCActivity target, View source) {
    this.target = target;

    View view;
    target.mDisplayPhoneNumber = Utils.findRequiredViewAsType(source, R.id.otc_screen_phone_number, "field 'mDisplayPhoneNumber'", TextView.class);
    target.mOTCEntryView = Utils.findRequiredViewAsType(source, R.id.otc_entry, "field 'mOTCEntryView'", OTCEntryView.class);
    target.mIncorrectOTCMessage = Utils.findRequiredViewAsType(source, R.id.otc_screen_incorrect_otc_message, "field 'mIncorrectOTCMessage'", TextView.class);
    // One lookup serves both the mButtonResend field and the click binding.
    view = Utils.findRequiredView(source, R.id.otc_screen_button_resend, "field 'mButtonResend' and method 'onButtonResendClicked'");
    target.mButtonResend = Utils.castView(view, R.id.otc_screen_button_resend, "field 'mButtonResend'", TextView.class);
    resendButtonView = view;
    // The debouncing listener passes taps to the activity's resend handler, which runs the
    // resend-limit check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonResendClicked();
      }
    });
    target.mCustomToolbarStep = Utils.findRequiredViewAsType(source, R.id.toolbar_step, "field 'mCustomToolbarStep'", CustomStepToolbar.class);
    target.mTvContactUs = Utils.findRequiredViewAsType(source, R.id.text_contact_us, "field 'mTvContactUs'", TextView.class);
  }

  @Override
  public void unbind() {
    OTCActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisplayPhoneNumber = null;
    target.mOTCEntryView = null;
    target.mIncorrectOTCMessage = null;
    target.mButtonResend = null;
    target.mCustomToolbarStep = null;
    target.mTvContactUs = null;

    // Removing the listener stops the button from holding a reference to the activity after
    // unbinding.
    resendButtonView.setOnClickListener(null);
    resendButtonView = null;
  }
}
