/*
 * Declares one POST that fetches the star-dollar point balance as a MembershipSummaryModel; it
 * takes no auth header parameter, only the StarDollarRequest body.
 */
package api;

import app.membership.model.MembershipSummaryModel;
import com.zalverio.app.capitastar.module.stardollarexpiry.model.StarDollarRequest;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for the star-dollar point balance.
 */
public interface PointBalanceService {
    @Headers("Content-Type: application/json")
    @POST("v2/get-point-balance")
    Observable<MembershipSummaryModel> getPointBalance(@Body StarDollarRequest request);
}
