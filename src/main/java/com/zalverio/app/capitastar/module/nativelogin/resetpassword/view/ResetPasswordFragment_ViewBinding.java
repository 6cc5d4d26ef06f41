/*
 * Connects the fragment to its inflated layout. The constructor looks up each required view by id,
 * casts it into the fragment's fields and wires the reset button to resetPasswordOnclick. unbind
 * reverses this: it sets those fields to null and removes the click listener, and the fragment's
 * null checks guard against exactly that.
 */
package com.zalverio.app.capitastar.module.nativelogin.resetpassword.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  private View resetPasswordButton;

  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mResetPasswordEdtPassword = Utils.findRequiredViewAsType(source, R.id.reset_password_edt_login_password, "field 'mResetPasswordEdtPassword'", CustomEditText.class);
    target.mResetPasswordTilPassword = Utils.findRequiredViewAsType(source, R.id.reset_password_til_password, "field 'mResetPasswordTilPassword'", CustomTextInputLayoutV2.class);
    target.mRlProgressBar = Utils.findRequiredViewAsType(source, R.id.reset_password_progressbar, "field 'mRlProgressBar'", RelativeLayout.class);
    target.mStepToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_step, "field 'mStepToolbar'", CustomStepToolbar.class);
    // The button is kept so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.reset_password_btn_reset_password, "method 'resetPasswordOnclick'");
    resetPasswordButton = view;
    // Clicks go through a debouncing listener, so a rapid double tap should not call
    // resetPasswordOnclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPasswordOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResetPasswordEdtPassword = null;
    target.mResetPasswordTilPassword = null;
    target.mRlProgressBar = null;
    target.mStepToolbar = null;

    // Removing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    resetPasswordButton.setOnClickListener(null);
    resetPasswordButton = null;
  }
}
