/*
 * OkHttp interceptor that adds the signed-in member's fToken from UserManager's credentials,
 * reading it afresh on every request.
 */
package interceptor;

import android.text.TextUtils;

import com.zalverio.app.capitastar.module.user.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Sends the signed-in member's fToken with an SSO call that names none. */
public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String fToken = UserManager.getInstance().getCredentials().fToken;
        // A caller's own fToken header is left as is, and a null or empty token leaves the request
        // untouched.
        if (request.header("fToken") == null && !TextUtils.isEmpty(fToken)) {
            // The header goes on a rebuilt copy, since OkHttp requests are immutable.
            request = request.newBuilder().header("fToken", fToken).build();
        }
        return chain.proceed(request);
    }
}
