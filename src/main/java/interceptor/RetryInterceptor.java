/*
 * OkHttp interceptor that repeats a request while its response code is one of HttpStatusCodes'
 * retry codes, returning whatever the last attempt gives.
 */
package interceptor;

import java.io.IOException;

import net.talbero.HttpStatusCodes;
import okhttp3.Interceptor;
import okhttp3.Response;

/** Sends a call again, up to twice, while the server answers with a retry code (408, 503, 504). */
public class RetryInterceptor implements Interceptor {
    private static final int MAX_RETRIES = 2;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // This makes at most three calls in total: the first plus MAX_RETRIES. Retries follow at
        // once with no delay, and an IOException from any attempt propagates.
        for (int attempt = 0; attempt < MAX_RETRIES && isRetryCode(response.code()); attempt++) {
            // The discarded response is closed to free its connection before the next attempt.
            response.close();
            response = chain.proceed(chain.request());
        }
        return response;
    }

    private static boolean isRetryCode(int code) {
        for (int retryCode : HttpStatusCodes.INSTANCE.getRetryCodes()) {
            if (retryCode == code) {
                return true;
            }
        }
        return false;
    }
}
