/*
 * Declares the forgot-password lookup of a mobile number, plus ViewCallback's members.
 */
package nativelogin.presenter;

import app.ui.base.ViewCallback;

public interface ForgotPasswordMobileContract extends ViewCallback {
    void checkMobileNumber(String mobileNumber);
}
