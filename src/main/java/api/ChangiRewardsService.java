/*
 * Declares two fToken-authenticated JSON POSTs for card linkage, a status read and a link request,
 * each returning an RxJava 1 Observable.
 */
package api;

import com.zalverio.app.capitastar.module.ourpartner.model.CardLinkStatus;
import com.zalverio.app.capitastar.module.ourpartner.model.CustomerMemberRequest;
import com.zalverio.app.capitastar.module.ourpartner.model.EmailMemberRequest;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Changi Rewards card-linkage endpoints:
 *  POST api/user/changiRewards/status
 *  POST api/user/changiRewards/link
 *
 * Both are fToken-header Retrofit calls.
 */
public interface ChangiRewardsService {

    @Headers({"Content-Type: application/json"})
    @POST("api/user/changiRewards/status")
    Observable<CardLinkStatus> getChangiRewardsStatus(
            @Header("fToken") String fToken,
            @Body CustomerMemberRequest request);

    /**
     * Emits the same CardLinkStatus as the status call, so one handler can read both results; only
     * the body differs, an email member request here.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/user/changiRewards/link")
    Observable<CardLinkStatus> linkChangiRewards(
            @Header("fToken") String fToken,
            @Body EmailMemberRequest request);
}
