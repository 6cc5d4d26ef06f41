/*
 * Declares the Retrofit POST endpoints for reading and changing the customer profile, each
 * returning an RxJava Observable. getUserProfile needs only the fToken header. Password change,
 * verification and update also send a profileToken header, so callers must hold both values first.
 */
package api;

import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;
import com.zalverio.app.capitastar.module.profile.model.PasswordChangeRequest;
import com.zalverio.app.capitastar.module.profile.model.ProfileUpdateRequest;
import com.zalverio.app.capitastar.module.profile.model.SignedRequest;
import com.zalverio.app.capitastar.module.profile.model.StatusInfo;
import com.zalverio.app.capitastar.module.profile.model.StatusResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface ProfileApi {
    @Headers({"Content-Type: application/json"})
    @POST("api/v3/user")
    Observable<CustomerProfile> getUserProfile(@Header("fToken") String accessToken, @Body SignedRequest signedRequest);

    /**
     * The parameter named accessToken is sent as the profileToken header, and fToken is sent as
     * fToken. Passing the two strings in the wrong order swaps them on the wire.
     */
    @POST("api/user/changePassword")
    Observable<StatusResponse> changePassword(@Header("fToken") String fToken,
                                              @Header("profileToken") String accessToken,
                                              @Body PasswordChangeRequest passwordChangeRequest);

    @POST("api/user/verifyProfile")
    Observable<StatusInfo> verifyProfile(@Header("fToken") String fToken,
                                         @Header("profileToken") String accessToken,
                                         @Body ProfileUpdateRequest profileUpdateRequest);

    @POST("api/v2/user/updateProfile")
    Observable<StatusInfo> updateProfile(@Header("fToken") String fToken,
                                         @Header("profileToken") String accessToken,
                                         @Body ProfileUpdateRequest profileUpdateRequest);

    /**
     * Uses the same path as getUserProfile but adds profileToken and an allowedCache header, whose
     * boolean Retrofit sends as the text true or false. It also sets no static Content-Type.
     */
    @POST("api/v3/user")
    Observable<CustomerProfile> getUserProfileCached(@Header("fToken") String accessToken,
                                                     @Header("profileToken") String profileToken,
                                                     @Header("allowedCache") boolean allowCached,
                                                     @Body SignedRequest signedRequest);
}
