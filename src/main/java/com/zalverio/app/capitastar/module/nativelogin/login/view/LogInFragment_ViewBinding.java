/*
 * Binds the login fragment's view fields to views found by id in a root view, and wires the
 * forgot/first-time container's click to the fragment. The constructor does every lookup at once.
 * unbind later clears each field and the one listener, and it may run only once per binding: it
 * throws when the target is already null.
 */
package com.zalverio.app.capitastar.module.nativelogin.login.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;

public class LogInFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private LogInFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view after the fragment field is
   * cleared.
   */
  private View containerForgotLogin;

  public LogInFragment_ViewBinding(final LogInFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTilUserName = Utils.findRequiredViewAsType(source, R.id.til_login_username, "field 'mTilUserName'", CustomTextInputLayoutV2.class);
    target.mEdtUsername = Utils.findRequiredViewAsType(source, R.id.edit_text_login_username, "field 'mEdtUsername'", CustomEditText.class);
    target.mTilPassword = Utils.findRequiredViewAsType(source, R.id.til_login_password, "field 'mTilPassword'", CustomTextInputLayoutV2.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_login_password, "field 'mEdtPassword'", CustomEditText.class);
    target.mBtnConfirmLogin = Utils.findRequiredViewAsType(source, R.id.login_fragment_button_login, "field 'mBtnConfirmLogin'", LinearLayout.class);
    target.mContainerMessage = Utils.findRequiredViewAsType(source, R.id.container_message, "field 'mContainerMessage'", RelativeLayout.class);
    // Fetched untyped first because this view is both a field and a click target; castView then
    // checks its type.
    View view = Utils.findRequiredView(source, R.id.container_forgot_login_first_time, "field 'mContainerTextForgotAndLogin' and method 'loginFirstTimeAndForgotClick'");
    target.mContainerTextForgotAndLogin = Utils.castView(view, R.id.container_forgot_login_first_time, "field 'mContainerTextForgotAndLogin'", LinearLayout.class);
    containerForgotLogin = view;
    // A debouncing listener drops repeat clicks that arrive before the pending one has run, so a
    // quick double tap calls loginFirstTimeAndForgotClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginFirstTimeAndForgotClick();
      }
    });
    target.mRlProgressBar = Utils.findRequiredViewAsType(source, R.id.login_progressbar, "field 'mRlProgressBar'", RelativeLayout.class);
    target.mParentContainer = Utils.findRequiredViewAsType(source, R.id.container_login, "field 'mParentContainer'", RelativeLayout.class);
    target.mToolbarStep = Utils.findRequiredViewAsType(source, R.id.toolbar_step, "field 'mToolbarStep'", CustomStepToolbar.class);
    target.mShadowView = Utils.findRequiredView(source, R.id.shadow_line, "field 'mShadowView'");
    target.mMarketingMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMarketingMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    LogInFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    target.mTilUserName = null;
    target.mEdtUsername = null;
    target.mTilPassword = null;
    target.mEdtPassword = null;
    target.mBtnConfirmLogin = null;
    target.mContainerMessage = null;
    target.mContainerTextForgotAndLogin = null;
    target.mRlProgressBar = null;
    target.mParentContainer = null;
    target.mToolbarStep = null;
    target.mShadowView = null;
    target.mMarketingMessage = null;

    // Removing the listener means the view no longer holds a reference to the fragment.
    containerForgotLogin.setOnClickListener(null);
    containerForgotLogin = null;
  }
}
