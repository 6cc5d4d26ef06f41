/*
 * Declares a GET that returns the raw body from any full URL.
 */
package gif;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GifService {
    @GET
    Call<ResponseBody> downloadFile(@Url String link);

}
