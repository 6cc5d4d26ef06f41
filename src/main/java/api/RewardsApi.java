/*
 * Declares two Retrofit POST calls for reward lists, both authenticated by the profileToken header
 * rather than fToken. Each sends a JSON request body and emits the decoded model through an RxJava
 * Observable.
 */
package api;

import com.zalverio.app.capitastar.module.evouchers.model.CountryVoucherRequest;
import com.zalverio.app.capitastar.module.evouchers.model.MerchantListModel;
import com.zalverio.app.capitastar.module.evouchers.model.VoucherListRequest;
import com.zalverio.app.capitastar.module.evouchers.model.VoucherListResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface RewardsApi {
    @Headers({"Content-Type: application/json"})
    @POST("v4/getUserCoupons")
    Observable<VoucherListResponse> getUserCoupons(@Header("profileToken") String accessToken,
                                                   @Body VoucherListRequest vSignedFilterRequest);

    /**
     * Takes a CountryVoucherRequest and returns a MerchantListModel, so both its request and
     * result types differ from getUserCoupons.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v1/my-rewards/stamp-cards")
    Observable<MerchantListModel> getTelleNia(@Header("profileToken") String accessToken,
                                                @Body CountryVoucherRequest vSignedFilterRequest);
}
