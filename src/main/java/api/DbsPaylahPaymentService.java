/*
 * Declares one POST that confirms a PayLah payment and emits the payment status.
 */
package api;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.PaymentStatusResponse;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for DBS PayLah payment confirmation.
 */
public interface DbsPaylahPaymentService {
    /**
     * Auth goes in a header named token, not fToken, and the body is a DbsPaylahPurchaseModel, the
     * type that DbsPaylahService.requestDbsPaylahPayment emits.
     */
    @Headers("Content-Type: application/json")
    @POST("payment/dbspaylah/confirmPayment")
    Observable<PaymentStatusResponse> confirmDbsPaylahPayment(@Header("token") String token,
                                                               @Body DbsPaylahPurchaseModel params);
}
