/*
 * Presenter contract for sending a one-time code to an email or mobile number and verifying it
 * against a session id.
 */
package otp.presenter;

import app.ui.base.ViewCallback;

public interface NativeLoginPresenter extends ViewCallback {
    void submitNativeLogin(String email,String sessionId);
    void loginWithCredentials(String otp,String sessionId);

    void registerNativeUser(String countryCode, String mobileNumber, String sendOtcVia, String sessionId);
}
