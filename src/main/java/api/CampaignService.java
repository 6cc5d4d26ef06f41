/*
 * Describes four fToken-authenticated JSON POSTs: banner list, campaign query, campaign detail and
 * ministamp redemption. Each method maps one request model to one response model and returns an
 * RxJava 1 Observable; nothing is shared between them, so callers choose the order.
 */
package api;

import com.zalverio.app.capitastar.module.campaign.model.BannerSectionModel;
import com.zalverio.app.capitastar.module.campaign.model.CampaignListResponse;
import com.zalverio.app.capitastar.module.campaign.model.CampaignQueryRequest;
import com.zalverio.app.capitastar.module.campaign.model.CampaignSignedRequest;
import com.zalverio.app.capitastar.module.campaigndetail.model.CampaignDetailResponseModel;
import com.zalverio.app.capitastar.module.campaigndetail.model.CampaignStarPointRequest;
import com.zalverio.app.capitastar.module.campaigndetail.model.MinistampRedeemResponseModel;
import com.zalverio.app.capitastar.module.campaigndetail.model.VoucherCountRequest;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Campaign Retrofit interface.
 */
public interface CampaignService {

    @Headers({"Content-Type: application/json"})
    @POST("banner/list")
    Observable<BannerSectionModel> getBannerList(
            @Header("fToken") String fToken,
            @Body CampaignSignedRequest request);

    @Headers({"Content-Type: application/json"})
    @POST("campaign/get")
    Observable<CampaignListResponse> getCampaign(
            @Header("fToken") String fToken,
            @Body CampaignQueryRequest request);

    /**
     * This is the only versioned route in this interface, and its body is the star-point request
     * rather than the signed or query models the two list calls use.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v2/campaign/detail")
    Observable<CampaignDetailResponseModel> getCampaignDetail(
            @Header("fToken") String fToken,
            @Body CampaignStarPointRequest request);

    /**
     * This is a redemption POST, so resubscribing to the returned Observable sends the redeem
     * request to the server again.
     */
    @Headers({"Content-Type: application/json"})
    @POST("ministamp/redeem")
    Observable<MinistampRedeemResponseModel> redeemMinistamp(
            @Header("fToken") String fToken,
            @Body VoucherCountRequest request);
}
