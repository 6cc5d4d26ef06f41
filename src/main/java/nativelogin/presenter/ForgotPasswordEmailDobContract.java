/*
 * Declares the forgot-password checks by date of birth or by email, each with a mobile number.
 */
package nativelogin.presenter;

import app.ui.base.ViewCallback;

public interface ForgotPasswordEmailDobContract extends ViewCallback {
    void verifyDateOfBirth(String dateOfBirth, String mobileNumber);
    void verifyEmail(String email, String mobileNumber);
}
