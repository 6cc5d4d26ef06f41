/*
 * Fetches the mall list and pushes it to a MallListView, with a loading state and error dialogs.
 * onResult, through setView, must attach the view before loadFilters runs, because loadFilters
 * uses it at once. setQuery can override the country code. Each load signs the country code, token
 * and timestamp, runs the call on the io scheduler and delivers results on the Android main
 * thread. The stored subscription lets a new load or onRetry cancel the request in flight. onRetry
 * also clears the view, so late callbacks return early.
 */
package presenter;

import androidx.appcompat.app.AppCompatActivity;

import rx.schedulers.Schedulers;
import com.zalverio.app.capitastar.module.mall.main.view.MallListView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.sharedmodule.filterscreen.model.MallListResponse;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import app.network.errors.NetworkErrorUtils;
import app.request.RequestSignatureData;
import rx.android.schedulers.AndroidSchedulers;
import hashing.HashUtils;

import java.net.SocketTimeoutException;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class FilterPresenterImpl implements FilterPresenter {

    private Subscription subscription;

    private MallListView view;

    private String query;

    @Override
    public void loadFilters() {

        // cancel the previous request
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // No null check here, unlike the callbacks, so calling this before a view is set throws.
        view.showLoading();

        // Taken once so the same value goes into both the signature and the request body.
        final long requestTimestamp = System.currentTimeMillis();

        final String countryCode;
        final String fToken;
        if (UserManager.getInstance().getCredentials() != null) {
            // The screen's page asks for its own country's malls (setQuery); else the member's.
            countryCode = query != null ? query : UserManager.getInstance().getCredentials().getCountryCode();
            fToken = UserManager.getInstance().getCredentials().fToken;
        } else {
            // Without credentials the stored query is ignored and both values are empty, so the
            // signed text is just the timestamp digits.
            countryCode = "";
            fToken = "";
        }

        // Plain concatenation with no separator: country "SG", token "abc" and timestamp 1000 give
        // "SGabc1000".
        final String toHash = countryCode + fToken + requestTimestamp;
        final String signature = HashUtils.hash(toHash);

        RequestSignatureData param = new RequestSignatureData();
        param.setCountryCode(countryCode);
        param.setRequestTimestamp(requestTimestamp);
        param.setSignature(signature);

        // The Subscriber is raw, so onNext receives Object and casts it to MallListResponse.
        subscription = ApiServices.getMallBrandApi()
                .getAllMalls(fToken, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object response) {
                        onMallsLoaded((MallListResponse) response);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // onRetry sets the view to null, so an error arriving after it is dropped.
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();


                        // Checked in order: no network first, then socket timeout, which needs the
                        // context to be an AppCompatActivity, then any other error shown as its
                        // toString text.
                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                        } else if (e instanceof SocketTimeoutException) {
                            CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                        } else {
                            view.showError(e.toString());
                        }
                    }

                    public void onMallsLoaded(MallListResponse response) {
                        if (view == null) {
                            return;
                        }
                        List result = response.getMalls();

                        view.hideLoading();

                        view.showMalls(result);

                    }

                });
    }

    @Override
    public void onRetry() {
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
    }

    public void setView(MallListView view) {
        this.view = view;
    }

    /**
     * The result is cast to MallListView, so any other type throws ClassCastException.
     */
    @Override
    public void onResult(Object result) {
        setView((MallListView) result);
    }
}
