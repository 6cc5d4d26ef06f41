/*
 * Declares two Retrofit POST calls, each returning an RxJava Observable of VoucherStatusResponse.
 * Both send the caller's token in the fToken header with a JSON body. One submits an AppealRequest
 * and the other sends a ProfileRequest to read the current status.
 */
package api;

import app.model.api.AppealRequest;
import app.model.api.ProfileRequest;
import app.model.api.VoucherStatusResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface AccountDeletionApi {
    @Headers({"Content-Type: application/json"})
    @POST("api/v1/user/deletion-account")
    Observable<VoucherStatusResponse> deleteAccount(@Header("fToken") String accessToken, @Body AppealRequest appealRequest);

    @Headers({"Content-Type: application/json"})
    @POST("api/v1/user/get-status-deletion-account")
    Observable<VoucherStatusResponse> getAccountDeletionStatus(@Header("fToken") String accessToken, @Body ProfileRequest profileRequest);
}
