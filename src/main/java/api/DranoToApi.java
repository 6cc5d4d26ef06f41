/*
 * Declares Retrofit POST endpoints for the ecv wallet area, from fee and balance reads to gift
 * handling. Every method sends the fToken header and a JSON body and returns an RxJava Observable.
 * The interface holds no state, so the calls are independent and any ordering is up to the caller.
 * Request types come from two model packages, ecapitavoucher and evouchers, and BuyModeRequest is
 * shared by getFee and getWalletByFilter.
 */
package api;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.BaseResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.CardActivationRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.CustomerRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvMessage;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.FeeInfo;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftVoucherRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.SignedRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.StarDollarBalanceRequest;
import com.zalverio.app.capitastar.module.evouchers.model.BuyModeRequest;
import com.zalverio.app.capitastar.module.evouchers.model.EcvListModel;
import com.zalverio.app.capitastar.module.evouchers.model.ServiceRequest;
import com.zalverio.app.capitastar.module.evouchers.model.VoucherBalanceModel;
import com.zalverio.app.capitastar.module.evouchers.model.VoucherSummaryModel;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface DranoToApi {
    @Headers({"Content-Type: application/json"})
    @POST("ecv/getFee")
    Observable<FeeInfo> getFee(@Header("fToken") String fToken, @Body BuyModeRequest feeRequest);

    /**
     * Binds the SignedRequest of the ecapitavoucher model package. Several packages in this
     * program define a class with that name, and an instance of any other one will not compile
     * here.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v2/ecv/getWallet")
    Observable<VoucherSummaryModel> getWallet(@Header("fToken") String fToken,
                                              @Body SignedRequest vSignedRequest);

    @Headers({"Content-Type: application/json"})
    @POST("v2/ecv/getBalance")
    Observable<VoucherBalanceModel> getBalance(@Header("fToken") String fToken, @Body StarDollarBalanceRequest signedStarDollarRequest);

    /**
     * Sends a ServiceRequest from the evouchers package and decodes only a BaseResponse, the most
     * general result type used in this interface.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v1/acceptedTnC")
    Observable<BaseResponse> acceptTnc(@Header("fToken") String fToken,
            @Body ServiceRequest vSignedRequest);

    @Headers({"Content-Type: application/json"})
    @POST("ecv/acceptGift")
    Observable<EcvMessage> acceptGift(@Header("fToken") String fToken, @Body CardActivationRequest vGiftBody);

    /**
     * The filter string travels as a URL query parameter next to the JSON body; Retrofit leaves
     * the parameter out when the value is null.
     */
    @Headers({"Content-Type: application/json"})
    @POST("ecv/getWalletBy")
    Observable<EcvListModel> getWalletByFilter(@Header("fToken") String fToken, @Query("filter") String filter, @Body BuyModeRequest request);

    @Headers({"Content-Type: application/json"})
    @POST("ecv/reminder-contact-preference")
    Observable<EcvListModel> updateReminderContactPreference(@Header("fToken") String fToken, @Body GiftVoucherRequest giftVoucherRequest);

    /**
     * Decodes a top-level JSON array into a List, while every other method here decodes a single
     * object.
     */
    @Headers({"Content-Type: application/json"})
    @POST("getEcvTemplate")
    Observable<List<GiftingTemplateModel>> getGiftingTemplates(@Header("fToken") String fToken, @Body CustomerRequest customerRequest);
}
