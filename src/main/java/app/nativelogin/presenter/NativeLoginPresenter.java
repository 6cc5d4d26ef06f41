/*
 * Declares the landing-screen actions: checking an account by email and starting login by email or
 * mobile.
 */
package app.nativelogin.presenter;

import app.ui.base.ViewCallback;

public interface NativeLoginPresenter extends ViewCallback {
    void checkAccount(String accountId);
    void loginWithMobile(String mobileNumber);
    void loginWithCredentials(String mobileNumber, String countryCode);
}
