/*
 * Presenter for one day's movie page: onResult attaches the view, and onRetry detaches it and
 * cancels the request. loadMovies signs the member number, date and time, fetches the cinemas on
 * an io thread and delivers the answer on the main thread. The answer becomes one flat list of
 * header rows and movie rows. Every callback checks the view first, so a reply that arrives after
 * detaching is dropped.
 */
package presenter;

import com.zalverio.app.capitastar.module.mallservices.moviebooking.view.MovieBookingContentView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import java.util.ArrayList;
import java.util.List;

import app.model.cinema.CinemaLocation;
import app.model.cinema.LocationList;
import app.model.cinema.MovieSchedule;
import app.model.cinema.SignedRequest;
import hashing.HashUtils;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks for the day's movies and hands the page one list: each cinema as a header row followed by
 * its movies.
 */
public class MovieListPresenterImpl implements MovieListPresenter {

    /**
     * Set by onResult and cleared by onRetry; null means there is no page to update.
     */
    private MovieBookingContentView view;
    /**
     * The latest request. It is unsubscribed before a new one starts and on detach, so only the
     * newest reply reaches the page.
     */
    private Subscription subscription;

    @Override
    public void onResult(Object result) {
        // The result is cast, so any other type throws ClassCastException.
        view = (MovieBookingContentView) result;
    }

    @Override
    public void onRetry() {
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void loadMovies(String date) {
        // With no view there is nowhere to show progress or results, so nothing is requested.
        if (view == null) {
            return;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view.showProgress();

        String memberNumber = UserManager.getInstance().getCredentials().memberNo;
        long timestamp = System.currentTimeMillis();
        SignedRequest request = new SignedRequest();
        request.setDate(date);
        request.setMemberNumber(memberNumber);
        request.setRequestTimestamp(timestamp);
        // Hashes the member number, date and timestamp joined in that order, the same values the
        // request carries; for example, member M1, date D and time 1000 hash the string M1D1000.
        request.setSignature(HashUtils.hash(memberNumber + date + timestamp));

        subscription = ApiServices.getMovieApi().getMovies(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocationList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have been detached before the failure arrives.
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        // The page's failure dialog.
                        view.showGenericError();
                    }

                    @Override
                    public void onNext(LocationList locationList) {
                        if (view == null) {
                            return;
                        }
                        // Progress is hidden before the rows are shown, on the same main-thread
                        // pass.
                        view.hideProgress();
                        view.showMovies(toRows(locationList));
                    }
                });
    }

    private List<MovieSchedule> toRows(LocationList locationList) {
        List<MovieSchedule> rows = new ArrayList<>();
        // A missing answer or a missing location list gives an empty list rather than an error.
        if (locationList == null || locationList.getLocations() == null) {
            return rows;
        }
        for (Object item : locationList.getLocations()) {
            CinemaLocation location = (CinemaLocation) item;
            // For example, two cinemas with two movies and one movie give five rows: header,
            // movie, movie, header, movie.
            MovieSchedule header = new MovieSchedule();
            header.setType("TYPE_HEADER_SECTION");
            header.setTitle(location.getLocationName());
            header.setLocationCode(location.getLocationCode());
            rows.add(header);
            if (location.getMovies() != null) {
                for (Object movie : location.getMovies()) {
                    ((MovieSchedule) movie).setLocationCode(location.getLocationCode());
                    rows.add((MovieSchedule) movie);
                }
            }
        }
        return rows;
    }
}
