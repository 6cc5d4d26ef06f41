/*
 * Declares the Retrofit POST endpoints under campaign/game, each sending the fToken header with a
 * JSON body and returning an RxJava Observable. The info, info-page, reward-claim and ads calls
 * each have their own request and response model, so no call accepts another's body. The interface
 * keeps no state, and any order between reading game info and claiming a reward is left to
 * callers.
 */
package api;

import com.zalverio.app.capitastar.module.minigame.model.CampaignCustomerRequest;
import com.zalverio.app.capitastar.module.minigame.model.CampaignGameInfoResponse;
import com.zalverio.app.capitastar.module.minigame.model.CampaignInfoRequest;
import com.zalverio.app.capitastar.module.minigame.model.GameInfoPageResponse;
import com.zalverio.app.capitastar.module.minigame.model.GamePopupAdsResponseModel;
import com.zalverio.app.capitastar.module.minigame.model.GameRewardResponseModel;
import com.zalverio.app.capitastar.module.minigame.model.PopupAdsRequest;
import com.zalverio.app.capitastar.module.minigame.model.RewardClaimRequest;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface MiniGameApi {

    @Headers({"Content-Type: application/json"})
    @POST("campaign/game/info")
    Observable<CampaignGameInfoResponse> getGameInfo(@Header("fToken") String fToken,
                                                     @Body CampaignCustomerRequest request);

    /**
     * Each subscription to a Retrofit-made Observable issues its own request. Resubscribing to or
     * retrying this stream therefore sends the claim again.
     */
    @Headers({"Content-Type: application/json"})
    @POST("campaign/game/claim-reward")
    Observable<GameRewardResponseModel> claimGameReward(@Header("fToken") String fToken,
                                                        @Body RewardClaimRequest request);

    @Headers({"Content-Type: application/json"})
    @POST("campaign/game/get-info-page")
    Observable<GameInfoPageResponse> getGameInfoPage(@Header("fToken") String fToken,
                                                        @Body CampaignInfoRequest request);

    /**
     * Takes a PopupAdsRequest rather than the CampaignCustomerRequest that getGameInfo uses.
     */
    @Headers({"Content-Type: application/json"})
    @POST("campaign/game/ads")
    Observable<GamePopupAdsResponseModel> getGameAds(@Header("fToken") String fToken,
                                                     @Body PopupAdsRequest request);
}
