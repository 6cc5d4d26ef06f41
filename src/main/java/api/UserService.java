/*
 * Declares the account endpoints: access-token issue, signup, login, logout, password change and
 * reset verification, token renewal, two contact updates, contact verification, linked-account
 * check, user search and OTP. Three header schemes appear: requestAccessToken takes an ApiKey, the
 * pre-login calls take an accessToken header, and the logged-in calls take fToken, two of them
 * also a profileToken. Each method returns an RxJava 1 Observable and the interface keeps no
 * state, so obtaining the right token before each call is left to the caller.
 */
package api;

import app.customer.model.CustomerProfile;
import app.customer.model.CustomerRequest;
import app.customer.model.ServiceStatus;
import app.customer.model.StatusReport;
import com.zalverio.app.capitastar.module.home.homeactivity.model.PartnerMemberRequest;
import com.zalverio.app.capitastar.module.home.homeactivity.model.StatusResponse;
import com.zalverio.app.capitastar.module.nativelogin.model.AccessTokenModel;
import com.zalverio.app.capitastar.module.nativelogin.model.ChangePasswordParam;
import com.zalverio.app.capitastar.module.nativelogin.model.ContactInfoParam;
import com.zalverio.app.capitastar.module.nativelogin.model.ContactParam;
import com.zalverio.app.capitastar.module.nativelogin.model.ContactRequest;
import com.zalverio.app.capitastar.module.nativelogin.model.CustomerContactModel;
import com.zalverio.app.capitastar.module.nativelogin.model.CustomerIdsModel;
import com.zalverio.app.capitastar.module.nativelogin.model.FTokenModel;
import com.zalverio.app.capitastar.module.nativelogin.model.LoginParam;
import com.zalverio.app.capitastar.module.nativelogin.model.MemberNumberParam;
import com.zalverio.app.capitastar.module.nativelogin.model.SignUpParamModel;
import com.zalverio.app.capitastar.module.nativelogin.model.SimpleStatusModel;
import com.zalverio.app.capitastar.module.nativelogin.model.StatusModel;
import com.zalverio.app.capitastar.module.nativelogin.model.TimestampSignatureParam;
import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for user-related endpoints.
 *
 * Contains 13 endpoints covering login, signup, token management, logout,
 * profile updates, contact verification, password changes, OTP, and search.
 */
public interface UserService {

    /**
     * Has no body parameter, so Retrofit sends the POST with an empty body and the ApiKey header
     * is the only input.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/requestAccessToken")
    Observable<AccessTokenModel> requestAccessToken(@Header("ApiKey") String apiKey);

    @Headers({"Content-Type: application/json"})
    @POST("api/user/forgot-password/verify-email-dob")
    Observable<CustomerContactModel> verifyEmailDob(@Header("accessToken") String accessToken, @Body ContactInfoParam param);

    /**
     * Emits the same UserResponseModel as login and updateContactInfoV1, so one handler can read
     * all three results.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/v4/user/signUp")
    Observable<UserResponseModel> signUp(@Header("accessToken") String accessToken, @Body SignUpParamModel param);

    /**
     * Needs both fToken and profileToken; Retrofit drops either header if its value is null.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/user/changePassword")
    Observable<StatusModel> changePassword(@Header("fToken") String fToken, @Header("profileToken") String profileToken, @Body ChangePasswordParam param);

    /**
     * Same two headers as changePassword, with a MemberNumberParam body, and it emits an
     * FTokenModel.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/user/achieveNewToken")
    Observable<FTokenModel> achieveNewToken(@Header("fToken") String fToken, @Header("profileToken") String profileToken, @Body MemberNumberParam param);

    /**
     * Two contact-update routes exist side by side: this one sends a CustomerProfile and emits
     * ServiceStatus, while updateContactInfoV1 sends a SignUpParamModel and emits
     * UserResponseModel.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/user/updateContactInfo")
    Observable<ServiceStatus> updateContactInfo(@Header("fToken") String fToken, @Body CustomerProfile param);

    @Headers({"Content-Type: application/json"})
    @POST("api/user/verifyContactInfo")
    Observable<StatusReport> verifyContactInfo(@Header("fToken") String fToken, @Body CustomerRequest param);

    @Headers({"Content-Type: application/json"})
    @POST("api/v3/user/login")
    Observable<UserResponseModel> login(@Header("accessToken") String accessToken, @Body LoginParam param);

    /**
     * The response is declared as Object, so callers get no typed model back and can only react to
     * success or error.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/v1/logout")
    Observable<Object> logout(@Header("fToken") String fToken, @Body TimestampSignatureParam param);

    @Headers({"Content-Type: application/json"})
    @POST("api/checkLinkedAccount")
    Observable<StatusResponse> checkLinkedAccount(@Header("accessToken") String accessToken, @Body PartnerMemberRequest param);

    @Headers({"Content-Type: application/json"})
    @POST("api/v1/user/update-contact-info")
    Observable<UserResponseModel> updateContactInfoV1(@Header("fToken") String fToken, @Body SignUpParamModel param);

    @Headers({"Content-Type: application/json"})
    @POST("api/user/search")
    Observable<CustomerIdsModel> searchUser(@Header("accessToken") String accessToken, @Body ContactParam param);

    @Headers({"Content-Type: application/json"})
    @POST("api/v4/user/request-otp")
    Observable<SimpleStatusModel> requestOtp(@Header("accessToken") String accessToken, @Body ContactRequest param);
}
