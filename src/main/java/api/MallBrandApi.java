/*
 * Declares three Retrofit POST calls that return mall and brand lists. Each takes an fToken header
 * and a signed body and emits the decoded response through an RxJava Observable.
 */
package api;

import com.zalverio.app.capitastar.module.dealscreen.model.DealListRequest;
import com.zalverio.app.capitastar.module.dealscreen.model.RegionListResponse;
import com.zalverio.app.capitastar.module.dealscreen.model.SignedRequest;
import com.zalverio.app.capitastar.module.dealscreen.model.StoreListResponse;
import com.zalverio.app.capitastar.sharedmodule.filterscreen.model.MallListResponse;
import app.request.RequestSignatureData;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface MallBrandApi {
    @Headers({"Content-Type: application/json"})
    @POST("v2/get-all-mall")
    Observable<MallListResponse> getAllMalls(@Header("fToken") String accessToken, @Body RequestSignatureData requestSignatureData);

    /**
     * Unlike getAllMalls, this method and getBrands declare no Content-Type header. The
     * SignedRequest here is the dealscreen model class, not the RequestSignatureData used above.
     */
    @POST("v3/getMalls")
    Observable<RegionListResponse> getMalls(@Header("fToken") String accessToken,
                                            @Body SignedRequest vSignedRequest);

    @POST("v3/getBrands")
    Observable<StoreListResponse> getBrands(@Header("fToken") String fToken,
                                            @Body DealListRequest vSignedRequest);
}
