/*
 * Declares one POST that asks the server to make a deal-voucher payment and emits its
 * StatusResponse.
 */
package api;

import com.zalverio.app.capitastar.module.burndealvoucher.model.PaymentRequest;
import com.zalverio.app.capitastar.module.burndealvoucher.model.StatusResponse;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for deal-voucher payment request endpoints.
 */
public interface PaymentRequestService {
    /**
     * Authenticated by a token header; as a POST, each subscription sends a new payment request.
     */
    @Headers({"Content-Type: application/json"})
    @POST("requestMakePayment")
    Observable<StatusResponse> requestMakePayment(@Header("token") String token,
                                                    @Body PaymentRequest request);
}
