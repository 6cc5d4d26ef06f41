/*
 * Declares a single fToken-authenticated POST that sends a CepAuthRequest and emits the returned
 * CachedValueModel through an RxJava 1 Observable; the interface holds no state.
 */
package api;

import cep.CachedValueModel;
import cep.CepAuthRequest;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface for the `api/cep/auth-signature` endpoint.
 */
public interface CepAuthService {

    @Headers({"Content-Type: application/json"})
    @POST("api/cep/auth-signature")
    Observable<CachedValueModel> requestAuthSignature(@Header("fToken") String fToken,
                                                      @Body CepAuthRequest request);
}
