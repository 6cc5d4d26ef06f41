/*
 * Runs a signed merchant search for a query text and shows results, an empty state or an error on
 * the attached search view. loadVoucherDetail cancels any earlier search, signs member number,
 * country code and timestamp, and subscribes. handleVoucherResult then chooses among results, no
 * results and the search error. cancelRequest stops the pending search but keeps the view, while
 * onRetry also detaches the view so late replies are dropped. No loading indicator is shown or
 * hidden.
 */
package app.tellenia.presenter;

import com.zalverio.app.capitastar.module.tellenia.model.MerchantSearchRequest;
import com.zalverio.app.capitastar.module.tellenia.model.SearchResponse;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantSearchView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import hashing.HashUtils;

public class VoucherDetailPresenter implements VoucherDetailContract {

    private MerchantSearchView view;
    private rx.Subscription subscription;

    public void setView(MerchantSearchView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object view) {
        setView((MerchantSearchView) view);
    }

    @Override
    public void onRetry() {
        this.view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void loadVoucherDetail(String search) {
        // Only the latest search can deliver results. For example, typing caf and then cafe shows
        // only the cafe results.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        long timestamp = System.currentTimeMillis();

        String memberNumber = UserManager.getInstance().getCredentials().memberNo;
        String countryCode = UserManager.getInstance().getCredentials().getCountryCode();

        // The search text is not part of the signed message, which joins only member number,
        // country code and timestamp; for example, M7, SG and 1000 give M7SG1000.
        String message = memberNumber + countryCode + timestamp;

        String signature = HashUtils.hash(message);

        MerchantSearchRequest searchRequest = new MerchantSearchRequest();
        searchRequest.setCountryCode(countryCode);
        searchRequest.setRequestTimestamp(timestamp);
        searchRequest.setSearch(search);
        searchRequest.setSignature(signature);

        // The search runs on the io scheduler, and its results come back on the main thread.
        subscription = ApiServices.getMyVoucherService()
                .searchMerchantListing(memberNumber, searchRequest)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object searchResponse) {
                        handleVoucherResult((SearchResponse) searchResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, network or not, shows the generic failure dialog.
                        if (view == null) {
                            return;
                        }

                        // Every error kind uses showSearchError, the same call made for a null
                        // response.
                        view.showSearchError();
                    }
                });

    }

    /**
     * Handle Voucher Result API
     *
     * @param searchResponse Voucher return object
     */
    private void handleVoucherResult(SearchResponse searchResponse) {
        // A reply that arrives after onRetry is ignored.
        if (view == null) {
            return;
        }

        // A null response shows the failure dialog. Results are shown only when the list is
        // non-null and non-empty.
        if (searchResponse != null) {
            if (searchResponse.getResults() != null
                    && !searchResponse.getResults().isEmpty()) {

                // hideNoResults runs first so that an empty state from an earlier search does not
                // stay next to the new results.
                view.hideNoResults();

                view.showSearchResults(searchResponse.getResults());
            } else {
                view.showNoResults();
            }
        } else {
            view.showSearchError();
        }
    }

    @Override
    public void cancelRequest() {
        // Cancels the pending search but keeps the view attached, so a later loadVoucherDetail
        // still reports to it.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
