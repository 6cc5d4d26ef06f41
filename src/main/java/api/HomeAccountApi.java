/*
 * Declares a single Retrofit POST call that sends a CustomerNumberRequest with the access token in
 * the fToken header. It emits a VerifiedAccountResponse through an RxJava Observable, and the
 * interface holds no state.
 */
package api;

import com.zalverio.app.capitastar.module.home.homeactivity.model.CustomerNumberRequest;
import com.zalverio.app.capitastar.module.home.homeactivity.model.VerifiedAccountResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface HomeAccountApi {

    @Headers({ "Content-Type: application/json" })
    @POST("api/user/verifyAccountStatus")
    Observable<VerifiedAccountResponse> verifyAccountStatus(@Header("fToken") String accessToken, @Body CustomerNumberRequest customerNumberRequest);
}
