/*
 * Declares one Retrofit POST call that sends a signed body with no auth header and emits the
 * decoded LocationList through an RxJava Observable.
 */
package api;

import app.model.cinema.LocationList;
import app.model.cinema.SignedRequest;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface MovieApi {
    @Headers({ "Content-Type: application/json" })
    @POST("getMovies")
    Observable<LocationList> getMovies(@Body SignedRequest vSignedRequest);
}
