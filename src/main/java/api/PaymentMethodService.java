/*
 * Declares one fToken-authenticated POST that sends a TypedMemberRequest and emits the available
 * payment methods as a PaymentMethodsResponse through an RxJava 1 Observable.
 */
package api;

import com.zalverio.app.capitastar.module.daldedor.model.PaymentMethodsResponse;
import com.zalverio.app.capitastar.module.daldedor.model.TypedMemberRequest;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Single endpoint for retrieving payment methods.
 * Uses RxJava 1.x observables.
 */
public interface PaymentMethodService {
    /**
     * Retrofit rejects a null body argument when it builds the request, so callers have to pass a
     * request model.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v1/payment-methods")
    Observable<PaymentMethodsResponse> getPaymentMethods(@Header("fToken") String fToken,
                                                        @Body TypedMemberRequest request);
}
