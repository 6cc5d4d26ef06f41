/*
 * Declares member-side voucher POSTs: listing and burning dranoto vouchers with a token header,
 * and burning an ecoupon through memberCommands with an fToken header. Each returns an RxJava 1
 * Observable; nothing is shared across calls, so any list-then-burn order is up to the caller.
 */
package api;

import com.zalverio.app.capitastar.module.dealvoucherscanning.model.StatusResponse;
import com.zalverio.app.capitastar.module.dealvoucherscanning.model.SignedRequest;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.BurnRequestModel;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.BurnResponseModel;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantQrRequestModel;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantScanResponseModel;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface for dranoto-related API endpoints.
 */
public interface DranotoService {
    @Headers({"Content-Type: application/json"})
    @POST("member/v1/dranoto/list")
    Observable<MerchantScanResponseModel> listEvouchers(@Header("token") String token, @Body MerchantQrRequestModel request);

    /**
     * Each subscription executes the request, so subscribing twice sends two burn requests.
     */
    @Headers({"Content-Type: application/json"})
    @POST("member/v1/dranoto/burn")
    Observable<BurnResponseModel> burnDranoto(@Header("token") String token, @Body BurnRequestModel request);

    /**
     * Unlike the two dranoto calls above, this one authenticates with fToken instead of token.
     */
    @Headers({"Content-Type: application/json"})
    @POST("burn/ecoupon/memberCommands")
    Observable<StatusResponse> burnEcoupon(@Header("fToken") String fToken,
                                          @Body SignedRequest request);
}
