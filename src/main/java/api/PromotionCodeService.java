package api;

import api.model.ApiResponse;
import api.model.AuthRequest;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Promotion code utilization Retrofit interface.
 */
public interface PromotionCodeService {

    /**
     * Submits a promotion code for utilization.
     *
     * @param auth The request body.
     * @return Observable of {@link ApiResponse} with the server status.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v4/utilizePromotionCode")
    Observable<ApiResponse> utilizePromotionCode(@Body AuthRequest auth);
}
