/*
 * Declares Retrofit POST endpoints for deals, feedback and two carousels. Each takes the access
 * token in the fToken header plus a body and returns an RxJava Observable. The calls share no
 * state and need no order.
 */
package api;

import com.zalverio.app.capitastar.module.dealscreen.model.DealSearchRequest;
import com.zalverio.app.capitastar.module.home.homefragment.model.HomeDataRequestModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.HomeResponseModel;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.DealsResponse;
import com.zalverio.app.capitastar.sharedmodule.model.AdsCampaignCarouselResponseModel;
import com.zalverio.app.capitastar.sharedmodule.model.RequestHeaders;
import app.network.model.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface HomeContentApi {

    @Headers({"Content-Type: application/json"})
    @POST("v14/deals")
    Observable<DealsResponse> getDeals(@Header("fToken") String accessToken, @Body DealSearchRequest vSignedFilterRequest);

    /**
     * The body type is written fully qualified because it is the RequestHeaders of
     * app.network.model. The imported RequestHeaders, from the shared model package, is the one
     * getAdsCarousel uses.
     */
    @POST("sendFeedback")
    @Headers({"Content-Type: application/json"})
    Observable<ApiResponse> sendFeedback(@Header("fToken") String accessToken, @Body app.network.model.RequestHeaders feedbackRequest);

    /**
     * Neither carousel method sets a static Content-Type, so the body's type header comes only
     * from the configured converter.
     */
    @POST("v1/ad-campaign/get-carousel")
    Observable<AdsCampaignCarouselResponseModel> getAdsCarousel(@Header("fToken") String accessToken, @Body RequestHeaders requestHeaders);

    @POST("v23/carousel-home/get")
    Observable<HomeResponseModel> getHomeCarousel(@Header("fToken") String accessToken, @Body HomeDataRequestModel homeDataRequestModel);
}
