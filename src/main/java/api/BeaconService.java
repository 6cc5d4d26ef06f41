/*
 * Declares the Retrofit endpoints for beacon listing and event logging, notification info, drawer
 * layout, welcome and app configuration, and a register-action call. Each method describes one
 * POST and returns an RxJava 1 Observable that the caller subscribes to; the interface keeps no
 * state, so the caller decides the order of calls. Auth varies: most calls take fToken, the
 * welcome call takes Auth, app configs take accessToken plus fToken, and two calls send no auth
 * header at all.
 */
package api;

import com.zalverio.app.capitastar.module.home.homefragment.model.BeaconLogRequestModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.BeaconResponseModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.ChecksumRequestModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.DeviceRequestModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.MemberRequestModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.NotificationCountConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.SignedRequestParams;
import com.zalverio.app.capitastar.module.nativelogin.model.AppConfigModel;
import com.zalverio.app.capitastar.module.nativelogin.model.TimestampParam;
import com.zalverio.app.capitastar.sharedmodule.views.navigationdrawer.model.CsLayoutRequest;
import com.zalverio.app.capitastar.sharedmodule.views.navigationdrawer.model.NavigationDrawerModel;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface BeaconService {
    /**
     * No static Content-Type is declared here, so the media type of the checksum body comes from
     * whichever converter serializes it.
     */
    @POST("v1/beacon/list")
    Observable<BeaconResponseModel> listBeacons(@Header("fToken") String fToken, @Body ChecksumRequestModel request);

    @Headers({"Content-Type: application/json"})
    @POST("notification/info")
    Observable<NotificationCountConfig> getNotificationInfo(@Body MemberRequestModel request);

    @POST("v2/getCsLayoutConfiguration")
    Observable<NavigationDrawerModel> getCsLayoutConfiguration(@Header("fToken") String fToken, @Body CsLayoutRequest request);

    @Headers({"Content-Type: application/json"})
    @POST("v2/getWelcomeConfiguration")
    Observable<AppConfigModel> getWelcomeConfiguration(@Header("Auth") String auth, @Body TimestampParam request);

    /**
     * Two separate header parameters; Retrofit leaves out a header whose value is null, so a
     * missing token drops that header instead of sending it empty.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v10/appConfigs")
    Observable<AppConfiguration> getAppConfigs(@Header("accessToken") String accessToken, @Header("fToken") String fToken, @Body SignedRequestParams request);

    @POST("v1/beacon/logEvent")
    Observable<Object> logBeaconEvent(@Header("fToken") String fToken, @Body BeaconLogRequestModel request);

    @POST("register-action")
    Observable<Object> registerAction(@Body DeviceRequestModel request);
}
