package api;

import app.payment.IuNumberResponse;
import app.payment.SignedRequest;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface IuNumberApi {
    /**
     * SignedRequest is app.payment.SignedRequest. Other classes with that name are not accepted.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v3/getIUNumber")
    Observable<IuNumberResponse> getIuNumber(@Header("fToken") String fToken, @Body SignedRequest signedRequest);
}
