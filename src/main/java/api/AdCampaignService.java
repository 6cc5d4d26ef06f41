package api;

import com.zalverio.app.capitastar.module.home.homeactivity.model.CountItemsRequest;
import com.zalverio.app.capitastar.module.home.homeactivity.model.CustomerLocationRequest;
import com.zalverio.app.capitastar.module.home.homeactivity.model.PopupAdsResponse;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Ad campaign Retrofit interface.
 *
 * <p>Two endpoints:</p>
 * <ul>
 *   <li>{@code v3/get-popup-ads} — fetch popup ads. Auth header: {@code fToken}.</li>
 *   <li>{@code v1/ad-campaign/impression-count} — record an impression.
 *       Auth header: {@code fToken}.</li>
 * </ul>
 */
public interface AdCampaignService {

    /**
     * Both calls authenticate with fToken. Retrofit omits a header whose argument is null instead
     * of sending it empty.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v3/get-popup-ads")
    Observable<PopupAdsResponse> getPopupAds(@Header("fToken") String fToken,
                                              @Body CustomerLocationRequest request);

    /**
     * The response is declared as Object, so no typed model is bound. Callers can rely only on
     * whether the call succeeded or failed.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v1/ad-campaign/impression-count")
    Observable<Object> recordImpressionCount(@Header("fToken") String fToken,
                                              @Body CountItemsRequest request);
}
