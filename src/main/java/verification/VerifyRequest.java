/*
 * Setter-only request body with a country code, mobile number and verification code; any field not
 * set stays null.
 */
package verification;

public class VerifyRequest {
    private String countryCode, mobileNumber, verificationCode;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
