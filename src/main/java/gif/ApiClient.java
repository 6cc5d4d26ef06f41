/*
 * Builds Retrofit service proxies with a Gson converter, creating a fresh OkHttp client and
 * Retrofit instance from shared static builders on each call.
 */
package gif;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
    // The base URL is only a placeholder; requests pass their full URL
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl("https://downloads.example").addConverterFactory(GsonConverterFactory.create());

    public static Object createService(Class serviceClass) {
        // Each call builds a new client, so services are not shared.
        Retrofit retrofit = retrofitBuilder.client(httpClientBuilder.build()).build();
        return retrofit.create(serviceClass);
    }
}
