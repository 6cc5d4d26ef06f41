/*
 * Supplies the lookups and the submission for appealing a rejected receipt: location and mall
 * lists use an fToken header, while the appeal itself uses a profileToken header and is answered
 * with a StatusResponse. Each method returns an RxJava 1 Observable, and the interface keeps no
 * state.
 */
package api;

import app.receipt.model.ReceiptData;
import app.receipt.model.StatusResponse;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model.LocationListResponse;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model.MallNamesResponse;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model.MallRequest;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model.ShopSearchRequest;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface for receipt appeal API endpoints.
 */
public interface DorroVioService {
    
    @Headers({"Content-Type: application/json"})
    @POST("v2/getLocationList")
    Observable<LocationListResponse> getLocationList(@Header("fToken") String fToken, @Body ShopSearchRequest request);
    
    @Headers({"Content-Type: application/json"})
    @POST("v3/getMallList")
    Observable<MallNamesResponse> getMallList(@Header("fToken") String fToken, @Body MallRequest request);
    
    /**
     * Despite the get prefix this is a POST that submits ReceiptData, so resubscribing sends the
     * appeal again.
     */
    @Headers({"Content-Type: application/json"})
    @POST("appealRejectedReceipt")
    Observable<StatusResponse> getAppealRejectedReceipt(@Header("profileToken") String profileToken, @Body ReceiptData receiptData);
}
