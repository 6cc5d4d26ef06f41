package interceptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalverio.app.capitastar.CapitaApplication;

import java.io.IOException;

import app.maintenance.MaintenanceMessage;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The headers every call to the app's servers carries. An answer that the server is under
 * maintenance (503 with the notice's MaintenanceMessage JSON) is also sent to the app as the
 * maintenance notice broadcast, which MaintenanceReceiver shows over whatever screen is open.
 */
public class CommonHeadersInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("platform", "Android")
                .build());
        if (response.code() == 503) {
            String body = response.peekBody(1024 * 1024).string();
            if (isMaintenanceNotice(body)) {
                Context app = CapitaApplication.getInstance();
                app.sendBroadcast(new Intent("com.broadcast.MAINTENANCE_NOTICE").setPackage(app.getPackageName()).putExtra("body", body));
            }
        }
        return response;
    }

    private static boolean isMaintenanceNotice(String body) {
        try {
            MaintenanceMessage notice = new Gson().fromJson(body, MaintenanceMessage.class);
            return notice != null && !(TextUtils.isEmpty(notice.getMaintenanceScreenMessageTitle()) && TextUtils.isEmpty(notice.getMaintenanceScreenMessage()));
        } catch (JsonParseException e) {
            return false;
        }
    }
}
