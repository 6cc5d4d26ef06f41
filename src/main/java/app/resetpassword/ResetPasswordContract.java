/*
 * Adds a password reset request, taking a ChangePasswordParam, to the view callback contract.
 */
package app.resetpassword;

import com.zalverio.app.capitastar.module.nativelogin.model.ChangePasswordParam;

import app.ui.base.ViewCallback;

public interface ResetPasswordContract extends ViewCallback {
    void requestReset(ChangePasswordParam param);
}
