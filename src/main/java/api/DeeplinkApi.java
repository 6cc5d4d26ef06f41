/*
 * Declares one Retrofit POST call that sends a RequestSignature body with the fToken header and
 * emits the returned DeepLinkParams through an RxJava Observable.
 */
package api;

import app.deeplink.DeepLinkParams;
import app.deeplink.RequestSignature;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface DeeplinkApi {
    @Headers({"Content-Type: application/json"})
    @POST("v2/get-internal-deeplink")
    Observable<DeepLinkParams> getInternalDeeplink(@Header("fToken") String fToken, @Body RequestSignature requestSignature);
}
