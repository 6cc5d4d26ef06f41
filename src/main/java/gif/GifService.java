package gif;

import okhttp3.ResponseBody;

import retrofit2.Call;

import zg.f_2;
import zg.y_2;

public interface GifService {
    /**
     * The body comes back as raw ResponseBody, so callers get the bytes unconverted.
     */
    @f_2
    Call<ResponseBody> downloadFile(@y_2 String link);

}
