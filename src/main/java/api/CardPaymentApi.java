/*
 * Declares Retrofit POST endpoints for cards and purchases, each with a static JSON Content-Type
 * and each returning an RxJava Observable of the decoded reply. The interface holds no state and
 * imposes no call order. Two header names carry the caller's credential: the card-list and
 * card-gateway calls use token, while the notification and other purchase calls use fToken.
 * Passing a value meant for one of these methods to another therefore sends it under a different
 * header name.
 */
package api;

import app.request2.SignedRequest;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.DaldeDorRequest;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.CardSessionResponse;
import com.zalverio.app.capitastar.module.daldedor.model.CardListResponse;
import com.zalverio.app.capitastar.module.daldedor.model.DefaultCardRequest;
import com.zalverio.app.capitastar.module.daldedor.model.DeviceRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ApiRequestEnvelope;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvPurchaseRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.PaynowQrResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.TransactionStatusRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherStatusResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherTransactionList;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface CardPaymentApi {
    @Headers({"Content-Type: application/json"})
    @POST("member/v1/notification")
    Observable<VoucherTransactionList> postMemberNotification(
            @Header("fToken") String fToken,
            @Body TransactionStatusRequest TransactionStatusRequest);

    @Headers({"Content-Type: application/json"})
    @POST("v1/payment/paynow/uob/purchase")
    Observable<PaynowQrResponse> purchaseWithPaynow(@Header("fToken") String fToken,
                                                    @Body ApiRequestEnvelope apiRequestEnvelope);

    /**
     * getCards, deactivateCard and setPrimaryCard all decode into CardListResponse, so the same
     * parsing handles both a list query and the reply to a card change.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v2/get-cards")
    Observable<CardListResponse> getCards(@Header("token") String token,
                                          @Body DeviceRequest deviceRequest);

    @Headers({"Content-Type: application/json"})
    @POST("v2/payment/star-dollar/purchase")
    Observable<VoucherStatusResponse> purchaseStarDollar(@Header("fToken") String fToken,
                                                         @Body EcvPurchaseRequest ecvPurchaseRequest);

    @Headers({"Content-Type: application/json"})
    @POST("v2/deactivateCard")
    Observable<CardListResponse> deactivateCard(@Header("token") String token,
                                                @Body DefaultCardRequest defaultCardRequest);

    @Headers({"Content-Type: application/json"})
    @POST("v2/set-primary-card")
    Observable<CardListResponse> setPrimaryCard(@Header("token") String token,
                                                @Body DefaultCardRequest defaultCardRequest);

    /**
     * This is not the same endpoint as setPrimaryCard. It posts to an unversioned path and takes
     * the SignedRequest from app.request2 instead of a DefaultCardRequest, though it decodes into
     * the same CardListResponse.
     */
    @Headers({"Content-Type: application/json"})
    @POST("setPrimaryCard")
    Observable<CardListResponse> setDefaultCard(@Header("token") String token,
                                                @Body SignedRequest signedRequest);

    /**
     * Unlike the other purchase calls here, this one takes the token header. It returns a
     * CardSessionResponse instead of a purchase status.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v7/payment/mpgs/purchase")
    Observable<CardSessionResponse> purchaseWithMpgs(@Header("token") String token,
                                                     @Body DaldeDorRequest daldeDorRequest);
}
