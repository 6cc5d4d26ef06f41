/*
 * Declares one Retrofit POST call that sends a HistoryEntry as the JSON body, with no auth header,
 * and emits a StoryDetailResponseModel through an RxJava Observable.
 */
package api;

import com.zalverio.app.capitastar.module.capitastory.model.StoryDetailResponseModel;
import history.model.HistoryEntry;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface StoryApi {
    @Headers({"Content-Type: application/json"})
    @POST("v2/story/get-detail")
    Observable<StoryDetailResponseModel> getStoryDetail(@Body HistoryEntry historyEntry);
}
