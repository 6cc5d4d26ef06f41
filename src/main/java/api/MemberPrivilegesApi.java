/*
 * Declares one Retrofit POST call that sends the memberprivileges SignedRequest with the fToken
 * header and emits a MembershipSectionsResponse through an RxJava Observable. Same-named
 * SignedRequest classes from other packages will not compile here.
 */
package api;

import com.zalverio.app.capitastar.module.memberprivileges.model.MembershipSectionsResponse;
import com.zalverio.app.capitastar.module.memberprivileges.model.SignedRequest;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface MemberPrivilegesApi {

    @Headers({"Content-Type: application/json"})
    @POST("v2/member-privileges")
    Observable<MembershipSectionsResponse> getMemberPrivileges(@Header("fToken") String accessToken,
                                                               @Body SignedRequest signedRequest);

}
