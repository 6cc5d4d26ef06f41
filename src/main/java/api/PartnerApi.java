/*
 * Declares three Retrofit POST calls for partner list, banner and detail data. Each sends the
 * access token as the fToken header with its own signed body type and emits the decoded model
 * through an RxJava Observable. The interface holds no state, so the three calls are independent
 * of one another.
 */
package api;

import com.zalverio.app.capitastar.module.ourpartner.model.BannerCarouselResponse;
import com.zalverio.app.capitastar.module.ourpartner.model.ListOurPartnerResponseModel;
import com.zalverio.app.capitastar.module.ourpartner.model.PartnerDetailModel;
import com.zalverio.app.capitastar.module.ourpartner.model.SignedFilterRequest;
import com.zalverio.app.capitastar.module.ourpartner.model.SignedMemberRequest;
import com.zalverio.app.capitastar.module.ourpartner.model.SignedPartnerRequest;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface PartnerApi {
    @Headers({"Content-Type: application/json"})
    @POST("partner/list")
    Observable<ListOurPartnerResponseModel> listPartners(@Header("fToken") String accessToken,
                                                         @Body SignedFilterRequest signedFilterRequest);

    @Headers({"Content-Type: application/json"})
    @POST("partner/getBanner")
    Observable<BannerCarouselResponse> getPartnerBanner(@Header("fToken") String accessToken,
                                                        @Body SignedMemberRequest signedMemberRequest);

    /**
     * Unlike the other two methods, this one sets no static Content-Type, so the converter alone
     * decides the body's type header.
     */
    @POST("partner/getDetails")
    Observable<PartnerDetailModel> getPartnerDetails(@Header("fToken") String accessToken,
                                                        @Body SignedPartnerRequest signedPartnerRequest);

}
