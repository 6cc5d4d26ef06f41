/*
 * Declares one POST that utilizes a carpark voucher, authenticated by a profileToken header rather
 * than fToken, and emits the server status through an RxJava 1 Observable.
 */
package api;

import app.payment.PaymentRequest;
import app.payment.StatusResponse;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for carpark voucher utilization.
 */
public interface CarparkVoucherService {
    @Headers("Content-Type: application/json")
    @POST("voucher/utilizeCarpark")
    Observable<StatusResponse> utilizeCarpark(
            @Header("profileToken") String profileToken,
            @Body PaymentRequest request);
}
