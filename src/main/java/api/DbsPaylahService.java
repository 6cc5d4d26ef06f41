/*
 * Declares the PayLah request-payment call and two wallet gift calls. The payment request uses a
 * token header and emits a DbsPaylahPurchaseModel, the body type that
 * DbsPaylahPaymentService.confirmDbsPaylahPayment takes. The gift calls use fToken and share the
 * CardActivationRequest body. Each method returns an RxJava 1 Observable.
 */
package api;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.CardActivationRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvGiftRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherDetail;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherTermsResponse;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * DBS PayLah purchase + retrieve + accept gift.
 * Routes:
 * - v3/payment/dbspaylah/requestPayment
 * - v2/wallet/retrieveGift
 * - v2/wallet/acceptGift
 */
public interface DbsPaylahService {
    @Headers({"Content-Type: application/json"})
    @POST("v3/payment/dbspaylah/requestPayment")
    Observable<DbsPaylahPurchaseModel> requestDbsPaylahPayment(@Header("token") String token,
                                                               @Body EcvGiftRequest request);

    /**
     * Takes the same body type as acceptGift; the two differ only in path and in emitting voucher
     * terms instead of a voucher detail.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v2/wallet/retrieveGift")
    Observable<VoucherTermsResponse> retrieveGift(@Header("fToken") String fToken,
                                                  @Body CardActivationRequest request);

    @Headers({"Content-Type: application/json"})
    @POST("v2/wallet/acceptGift")
    Observable<VoucherDetail> acceptGift(@Header("fToken") String fToken,
                                         @Body CardActivationRequest request);
}
