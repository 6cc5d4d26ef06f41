/*
 * Declares the Retrofit POST endpoints for verification codes, one-time pins and code-based login.
 * Unlike most interfaces in this program, every method here passes its token in the accessToken
 * header rather than fToken. Each returns an RxJava Observable of the decoded result. The
 * interface holds no state, so the order of sending a code, verifying it and logging in is up to
 * callers.
 */
package api;

import com.zalverio.app.capitastar.module.nativelogin.model.EmailSessionModel;
import com.zalverio.app.capitastar.module.nativelogin.model.SendOtcRequest;
import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;
import verification.PinVerifyRequest;
import verification.StatusResult;
import verification.TimedStatusResult;
import verification.VerificationRequest;
import verification.VerifyRequest;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface NativeLoginApi {
    @Headers({"Content-Type: application/json"})
    @POST("api/user/validateMobileVerificationCode")
    Observable<StatusResult> validateMobileVerificationCode(@Header("accessToken") String accessToken, @Body VerifyRequest verifyRequest);

    @Headers({"Content-Type: application/json"})
    @POST("api/v4/user/login-with-otc")
    Observable<EmailSessionModel> loginWithOtc(@Header("accessToken") String accessToken, @Body SendOtcRequest vOtcTokenRequest);

    /**
     * Returns a TimedStatusResult instead of the plain StatusResult that
     * validateMobileVerificationCode returns.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/v2/user/send-mobile-verification-code")
    Observable<TimedStatusResult> sendMobileVerificationCode(@Header("accessToken") String accessToken,
                                                        @Body VerificationRequest verificationRequest);

    @Headers({"Content-Type: application/json"})
    @POST("api/v2/user/verify-one-time-pin")
    Observable<UserResponseModel> verifyOneTimePin(@Header("accessToken") String accessToken, @Body PinVerifyRequest pinVerifyRequest);
}
