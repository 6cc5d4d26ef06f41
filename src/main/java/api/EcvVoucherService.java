/*
 * Declares the ECV voucher POSTs: two versions of the burn session key request, two versions of
 * the burn, a memberCommands call, and balance and merchant-configuration reads. Every call
 * carries a token-style header plus a JSON body and returns an RxJava 1 Observable. No state is
 * shared, so fetching a session key before any call that needs it is left to the caller.
 */
package api;

import app.voucher.payload.EcvCardsResponse;
import app.voucher.payload.EcvConvertRequest;
import app.voucher.payload.PaymentRequest;
import app.voucher.payload.QrScanRequest;
import app.voucher.payload.VoucherAccount;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ConvertVoucherRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.SessionRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.SessionToken;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherBurnResult;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for ECV voucher API endpoints.
 */
public interface EcvVoucherService {
    /**
     * The header is spelled Token with a capital T here, in the v2 key request and in
     * memberCommands. HTTP header names are case-insensitive, so the server receives the same
     * field as the lowercase token used by the other calls.
     */
    @Headers({"Content-Type: application/json"})
    @POST("voucher/ecv/requestBurnSessionKey")
    Observable<SessionToken> requestBurnSessionKey(@Header("Token") String token,
                                                    @Body ConvertVoucherRequest request);

    @Headers({"Content-Type: application/json"})
    @POST("member/v1/ecv/burn")
    Observable<EcvCardsResponse> burnEcv(@Header("token") String token,
                                         @Body PaymentRequest request);

    /**
     * Same body and response types as requestBurnSessionKey; only the path differs, so switching
     * between the two changes nothing on the client side.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v2/voucher/ecv/request-burn-session-key")
    Observable<SessionToken> requestBurnSessionKeyV2(@Header("Token") String token,
                                                     @Body ConvertVoucherRequest request);

    @Headers({"Content-Type: application/json"})
    @POST("voucher/ecv/memberCommands")
    Observable<VoucherBurnResult> sendEcvMemberCommand(@Header("Token") String token,
                                                        @Body SessionRequest request);

    @Headers({"Content-Type: application/json"})
    @POST("member/v1/ecv/balance")
    Observable<VoucherAccount> getEcvBalance(@Header("token") String token,
                                            @Body QrScanRequest request);

    @Headers({"Content-Type: application/json"})
    @POST("member/v1/ecv/merchant/configuration")
    Observable<VoucherAccount> getEcvMerchantConfiguration(@Header("token") String token,
                                                           @Body QrScanRequest request);

    /**
     * Differs from burnEcv in its path and in taking an EcvConvertRequest instead of a
     * PaymentRequest; both emit EcvCardsResponse.
     */
    @Headers({"Content-Type: application/json"})
    @POST("member/v2/ecv/burn")
    Observable<EcvCardsResponse> burnEcvV2(@Header("token") String token,
                                           @Body EcvConvertRequest request);
}
