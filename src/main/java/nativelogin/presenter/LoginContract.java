/*
 * Declares code requests keyed by mobile number or by email, each with a customer number.
 */
package nativelogin.presenter;

import app.ui.base.ViewCallback;

public interface LoginContract extends ViewCallback {
    void loginWithEmail(String mobileNumber, String customerNumber);
    void loginWithMobile(String email, String customerNumber);
}
