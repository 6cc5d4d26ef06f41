/*
 * Static helpers for network failures. They extract the HTTP status and raw error body from a
 * Retrofit HttpException, parse that body as JSON into ErrorResponse, classify connection
 * exceptions and check the device's current connectivity. getErrorBody is the base for the parsing
 * methods, and several one-line methods simply delegate to another helper. Read and parse failures
 * are logged and turned into null, and connectivity failures into false.
 */
package app.network.errors;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import app.logging.AppLogger;

import retrofit2.HttpException;

public class NetworkErrorUtils {


    /**
     * Check if Google Play Services is Availble
     *
     * @param context Context
     * @return true if available, false otherwise
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability
                .getInstance();
        // Any status other than SUCCESS, such as an update being required, counts as unavailable.
        int response = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return response == ConnectionResult.SUCCESS;
    }

    /**
     * Returns Error Body from a throwable instance.
     *
     * @param error the exception thrown by the network layer.
     * @return the error body.
     */
    public static String getErrorBody(Throwable error) {
        // Stays null for any throwable that is not an HttpException and whenever reading the body
        // fails.
        String errorBodyText = null;

        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            retrofit2.Response errorResponse = httpException.response();
            ResponseBody errorBody = errorResponse.errorBody();
            try {
                InputStream inputStream = errorBody.byteStream();
                // Reads in chunks of 4 * 1024 = 4096 bytes. The loop ends when read returns -1 at
                // the end of the stream.
                int length = 4 * 1024;
                byte[] buffer = new byte[length];
                ByteArrayOutputStream out = null;

                try {
                    out = new ByteArrayOutputStream();
                    int read = 0;
                    while ((read = inputStream.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                    // The bytes are decoded with the platform default charset.
                    errorBodyText = new String(out.toByteArray());

                } catch (Exception e) {
                    AppLogger.errorWithException("Error", e);
                } finally {
                    // Each stream is closed in its own try, so a failing close of one does not
                    // skip the other.
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        AppLogger.errorWithException("Error", e);
                    }

                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                            AppLogger.errorWithException("Error", e);
                        }
                    }
                }

            } catch (Exception e) {
                // Catches failures raised before the inner try, such as calling byteStream on a
                // null error body.
                AppLogger.errorWithException("Error", e);
            }

        }

        return errorBodyText;
    }

    /**
     * Get Network Error from response body
     *
     * @param throwable error body
     * @return network error
     */
    public static ErrorResponse getNetworkError(Throwable throwable) {
        String bodyError = getErrorBody(throwable);
        // A null or empty body, which includes every non-HTTP throwable, gives null without any
        // parsing.
        if (!TextUtils.isEmpty(bodyError)) {
            Gson gson = new Gson();
            try {
                // A body that is not valid JSON for ErrorResponse is logged and gives null.
                return GsonInstrumentation.fromJson(gson,bodyError, ErrorResponse.class);
            } catch (Exception e) {
                AppLogger.errorWithException("error", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Parses the error body the same way as getNetworkError. It gives null for a non-HTTP
     * throwable, an empty body or a parse failure.
     */
    public static ErrorResponse getErrorResponse(Throwable throwable) {
        String bodyError = getErrorBody(throwable);
        if (!TextUtils.isEmpty(bodyError)) {
            Gson gson = new Gson();
            try {
                return GsonInstrumentation.fromJson(gson,bodyError, ErrorResponse.class);
            } catch (Exception e) {
                AppLogger.errorWithException("error", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Get Error code from exception
     *
     * @param error Error
     * @return error code
     */
    public static int getErrorCode(Throwable error) {
        // Gives the HTTP status of the response, for example 404, or -1 for any other throwable
        // such as a connection failure.
        if (error instanceof HttpException) {
            HttpException exception = (HttpException) error;
            retrofit2.Response response = exception.response();
            return response.code();
        }
        return -1;
    }

    /**
     * Check if Network error
     *
     * @param exception Throwable
     * @return true if network error, false otherwise
     */
    public static boolean isNetworkError(Throwable exception) {
        // The throwable is not inspected. The answer comes only from current connectivity, so true
        // means the device has no connection right now.
        return !isNetworkConnected();
    }

    /**
     * Check for unknown host or connection exception
     *
     * @param exception Throwable
     * @return true if unknown host or connection exception, false otherwise
     */
    public static boolean isConnectionError(Throwable exception) {
        // UnknownHostException covers failed host lookups and ConnectException covers refused or
        // failed connects, and subclasses of either also match.
        return (exception instanceof UnknownHostException)
                || (exception instanceof ConnectException);
    }

    /**
     * Check network connection
     *
     * @return true if connected, false otherwise
     */
    public static boolean isNetworkConnected() {
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) CapitaApplication.getInstance().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Below Android 10 (API 29) the connected state of the active NetworkInfo decides.
                // From 10 on, the active network must report the internet capability, which says
                // it is meant to reach the internet, not that this has been validated.
                if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
                    // WIFI/MOBILE
                    NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                    if (netInfo != null) {
                        result = netInfo.isConnected();
                        return result;
                    }
                } else {
                    Network network = connectivityManager.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                        result = nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                        return result;
                    }
                }

            }
        } catch (Exception e) {
            AppLogger.errorWithException("error", e);
        }
        // False when there is no connectivity service or no active network, or when an exception
        // was logged.
        return result;
    }

    /**
     * Gives the same result as isNetworkConnected.
     */
    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    /**
     * Like isNetworkError, the result depends only on current connectivity.
     */
    public static boolean isNoNetworkError(Throwable exception) {
        return isNetworkError(exception);
    }

    /**
     * True for UnknownHostException or ConnectException, the same as isConnectionError.
     */
    public static boolean isNoConnectionError(Throwable exception) {
        return isConnectionError(exception);
    }

    public static boolean isHostUnreachable(Throwable exception) {
        return isConnectionError(exception);
    }

    /**
     * Same text as getErrorBody, or null.
     */
    public static String readErrorBody(Throwable error) {
        return getErrorBody(error);
    }

    /**
     * Same parsing and the same null cases as getErrorResponse.
     */
    public static ErrorResponse parseApiError(Throwable throwable) {
        return getErrorResponse(throwable);
    }

    public static ErrorResponse parseError(Throwable throwable) {
        return getErrorResponse(throwable);
    }

    public static ErrorResponse extractErrorResponse(Throwable throwable) {
        return getErrorResponse(throwable);
    }

    /** The message of the server's error answer, or null when there is none. */
    public static String getErrorMessage(Throwable throwable) {
        ErrorResponse errorResponse = getErrorResponse(throwable);
        return errorResponse == null ? null : errorResponse.getMessage();
    }

    /**
     * Same value as getErrorCode: the HTTP status, or -1.
     */
    public static int getHttpStatusCode(Throwable error) {
        return getErrorCode(error);
    }
}
