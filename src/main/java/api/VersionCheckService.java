/*
 * Declares a version-check POST with no body parameter: device type and app version travel only as
 * headers, and Retrofit sends an empty request body.
 */
package api;

import app.model.version.AppVersionInfo;
import retrofit2.http.Header;
import retrofit2.http.POST;
import rx.Observable;

public interface VersionCheckService {
    @POST("v2/checkVersion")
    Observable<AppVersionInfo> checkVersion(@Header("deviceType") String deviceType,
                                            @Header("appVersion") String appVersion);
}
