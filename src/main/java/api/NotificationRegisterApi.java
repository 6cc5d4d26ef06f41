/*
 * Declares Retrofit POST calls for device registration and message-type preferences. Three of them
 * return a Retrofit Call<Object>, which sends nothing until execute or enqueue is called on it.
 * getRegisterMsgType instead returns an RxJava Observable.
 */
package api;

import app.model.api.GroupTypesResponse;
import app.model.api.MemberRequest;
import com.zalverio.app.capitastar.notification.models.DeviceRegistrationRequest;
import com.zalverio.app.capitastar.notification.models.MemberDeviceTokenModel;
import com.zalverio.app.capitastar.notification.models.NotificationPreferencesRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface NotificationRegisterApi {
    /**
     * This is the only method here that sends no fToken header; the request carries just the
     * NotificationPreferencesRequest body.
     */
    @POST("notification/v3/updateRegisterMsgType")
    Call<Object> updateRegisterMsgType(@Body NotificationPreferencesRequest body);

    @POST("v3/register")
    Call<Object> register(@Header("fToken") String fToken,
                          @Body DeviceRegistrationRequest deviceRegRequest);

    @POST("unregister")
    Call<Object> unregister(@Header("fToken") String fToken,
                            @Body MemberDeviceTokenModel deviceUnregRequest);

    /**
     * Only this method sets a static JSON Content-Type; the three Call methods leave that header
     * to the converter.
     */
    @Headers({"Content-Type: application/json"})
    @POST("notification/getRegisterMsgType")
    Observable<GroupTypesResponse> getRegisterMsgType(@Header("fToken") String fToken, @Body MemberRequest signedMemberRequest);
}
