/*
 * OkHttp interceptor that reads the access token from UserManager's credentials on every request,
 * so a token replaced mid-session is used from the next call on.
 */
package interceptor;

import android.text.TextUtils;

import com.zalverio.app.capitastar.module.user.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Sends the held access token with a mobile-backend call that names none. */
public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String accessToken = UserManager.getInstance().getCredentials().accessToken;
        // A header the caller already set is kept, and a null or empty token adds nothing.
        if (request.header("accessToken") == null && !TextUtils.isEmpty(accessToken)) {
            // Requests are immutable, so a modified copy is built.
            request = request.newBuilder().header("accessToken", accessToken).build();
        }
        return chain.proceed(request);
    }
}
