/*
 * Presenter contract for sending a verification code to a mobile number and checking it.
 */
package otp.presenter;

import app.ui.base.ViewCallback;

public interface OtpPresenter extends ViewCallback {
    void sendOtp(String countryCode, String mobileNumber, String purposeType);
    void submitOtp(String countryCode, String mobileNumber, String verificationCode);
}
