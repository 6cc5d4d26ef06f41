/*
 * Declares two Retrofit POST calls for notifications. They send only a JSON body, with no auth
 * header, and return the decoded result through an RxJava Observable.
 */
package api;

import com.zalverio.app.capitastar.module.notifications.model.MemberNumberRequest;
import com.zalverio.app.capitastar.module.notifications.model.NotificationRequest;
import com.zalverio.app.capitastar.module.notifications.model.NotificationsResponse;
import com.zalverio.app.capitastar.module.notifications.model.ResultResponse;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface NotificationApi {
    @Headers({"Content-Type: application/json"})
    @POST("v2/notifications")
    Observable<NotificationsResponse> getNotifications(@Body NotificationRequest vSignedDateRequest);

    /**
     * Posts to an unversioned path, while getNotifications uses v2.
     */
    @Headers({"Content-Type: application/json"})
    @POST("resetNotificationCount")
    Observable<ResultResponse> resetNotificationCount(@Body MemberNumberRequest vSignedMemberRequest);
}
