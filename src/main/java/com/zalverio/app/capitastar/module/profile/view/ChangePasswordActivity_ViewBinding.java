/*
 * Binds and releases the view fields of ChangePasswordActivity. The constructor looks up each view
 * under the given root by id and assigns it to the matching field. unbind nulls those fields so
 * the activity no longer holds its views, and it may run only once.
 */
package com.zalverio.app.capitastar.module.profile.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomStickyButton;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent or the view has
        // another type. Fields assigned before the failing lookup keep their values and the rest
        // stay unset.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        target.mTilOldPassword = Utils.findRequiredViewAsType(source, R.id.til_change_pw_old_password, "field 'mTilOldPassword'", CustomTextInputLayoutV2.class);
        target.mEdtOldPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_change_pw_old_password, "field 'mEdtOldPassword'", CustomEditText.class);
        target.mTilNewPassword = Utils.findRequiredViewAsType(source, R.id.til_change_pw_new_password, "field 'mTilNewPassword'", CustomTextInputLayoutV2.class);
        target.mEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_change_pw_new_password, "field 'mEdtNewPassword'", CustomEditText.class);
        target.mBtnResetPassword = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnResetPassword'", CustomStickyButton.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.change_password_progressbar_space, "field 'mProgressBar'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Dropping the reference first is what makes the check above trip on any later call.
        this.target = null;

        target.mToolbarView = null;
        target.mTilOldPassword = null;
        target.mEdtOldPassword = null;
        target.mTilNewPassword = null;
        target.mEdtNewPassword = null;
        target.mBtnResetPassword = null;
        target.mProgressBar = null;
    }
}
