/*
 * Loads a paged, filtered merchant list from the voucher service and collects the rows in
 * merchants for the attached view. Unless refreshing, loadMerchants first shows any cached copy of
 * the requested page, then sends a signed request carrying that copy's checksum.
 * handleListingResult caches and merges the reply, and an HTTP 304 means the cached page is still
 * current. These paths share page, hasMore, loading and pageMerchants. A filter must exist
 * (setListingRequest or getListingRequest) before loadMerchants; without a view, loadMerchants
 * only cancels the prior request and returns. onRetry detaches the view and cancels pending work.
 */
package app.tellenia.presenter;

import android.location.Location;

import androidx.appcompat.app.AppCompatActivity;

import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantFilter;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantListRequest;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantListResponse;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantListingView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import auth.AuthManager;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import retrofit2.HttpException;
import hashing.HashUtils;
import tasks.PendingTask;

public class MerchantListingPresenter implements MerchantListingContract {

    private MerchantListingView view;
    private MerchantFilter listingRequest;
    private Location location;
    /**
     * Every row loaded so far across pages, in page order. getMerchants returns this same list, so
     * the view sees later merges.
     */
    private List merchants = new ArrayList();
    /**
     * Starts true and is recomputed from each page's size: a page holding exactly pageSize rows
     * means another page may follow.
     */
    private boolean hasMore = true;
    /**
     * True from the start of loadMerchants until the result handler or the error handler runs with
     * a view attached.
     */
    private boolean loading;
    private rx.Subscription subscription;
    private PendingTask cancellable;
    /**
     * Page number, counted from 1, to request next when not refreshing. It advances after a full
     * page arrives, or after a 304 confirms a page shown from cache.
     */
    private int page = 1;
    private final int pageSize = 20;

    /**
     * Rows of the latest page that were shown from cache and added to merchants. When the network
     * copy of that page arrives, these rows are removed from merchants so they are not duplicated.
     */
    private List pageMerchants = new ArrayList();

    public void setView(MerchantListingView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object view) {
        setView((MerchantListingView) view);
    }

    @Override
    public void onRetry() {
        // Detaching first makes every handler return early, even for a reply that is already
        // queued on the main thread.
        this.view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (cancellable != null) {
            cancellable.cancel();
        }
    }

    @Override
    public List getMerchants() {
        return merchants;
    }

    @Override
    public MerchantFilter getListingRequest() {
        // Creates an empty filter on first access, so callers can fill it in before loadMerchants
        // reads it.
        if (listingRequest == null) {
            listingRequest = new MerchantFilter();
        }
        return listingRequest;
    }

    @Override
    public void setListingRequest(MerchantFilter request) {
        this.listingRequest = request;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public void loadMerchants(boolean refresh) {
        // Drops any in-flight request so an older reply cannot be merged after this one; this
        // happens even when no view is attached.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        this.loading = true;

        String checksum = "";

        // A refresh always requests page 1; otherwise the next unloaded page is requested.
        final int loadPage = refresh ? 1 : page;
        String category = listingRequest.getCategory();
        String countryCode = UserManager.getInstance().getCredentials().getCountryCode();
        // One key per category, country and page. For example, category Food, country SG and page
        // 2 give MerchantListing_Food_SG_2.
        String cacheListingKey = "MerchantListing_"
                + category + "_"
                + countryCode + "_"
                + loadPage;

        MerchantListResponse merchants = null;
        if (AuthManager.getInstance().getCache().get(cacheListingKey) != null) {
            AppLogger.debug("Show cached merchant listing : " + cacheListingKey + " page  " + loadPage + " current page : " + page);
            merchants = loadCachedListing(cacheListingKey);
            // The cached checksum is sent with the request, and an unchanged page is then answered
            // with HTTP 304 in onError.
            checksum = merchants.getChecksum();

            // On a refresh the cached page is not shown, and the old rows stay until
            // handleListingResult clears them.
            if (!refresh) {
                // Cached rows are added only when no earlier cache-shown page is pending, so
                // calling loadMerchants twice for one page does not add its rows twice.
                if (pageMerchants.isEmpty()) {
                    List pageMerchantsList = merchants.getMerchants();
                    if (pageMerchantsList != null && !pageMerchantsList.isEmpty()) {
                        pageMerchants.addAll(pageMerchantsList);
                        this.merchants.addAll(pageMerchantsList);

                        // For example, 20 cached rows with pageSize 20 keep hasMore true, while 12
                        // rows set it false.
                        hasMore = (pageMerchantsList.size() == pageSize);
                    }
                }

                view.updateMerchantList();
            }
        }

        view.showLoading();

        long timestamp = System.currentTimeMillis();

        String memberNumber = UserManager.getInstance().getCredentials().memberNo;

        // The signed text is the member number followed by the timestamp; the same timestamp is
        // sent as requestTimestamp.
        String message = memberNumber + timestamp;

        String signature = HashUtils.hash(message);

        final MerchantListRequest param = new MerchantListRequest();

        param.setForceRefresh(refresh);
        param.setPage(loadPage);
        param.setSize(pageSize);
        param.setCategory(category);
        param.setSortBy(listingRequest.getSortBy());
        param.setBonusStarDollar(listingRequest.hasBonusStarFilter());
        param.setStampCard(listingRequest.hasStampCardFilter());
        param.setChecksum(checksum);

        // setStoreLocations is called only when mall filters are set.
        if (listingRequest.getMallFilters() != null) {
            param.setStoreLocations(listingRequest.getMallFilters());
        }

        // Coordinates are sent only for a Distance sort (compared case-insensitively) with a known
        // location; any other sort leaves them out even when a location is set.
        if ("Distance".equalsIgnoreCase(listingRequest.getSortBy())
                && location != null) {
            param.setLongitude(location.getLongitude());
            param.setLatitude(location.getLatitude());
        }

        param.setCountryCode(countryCode);
        param.setRequestTimestamp(timestamp);
        param.setSignature(signature);

        // The call runs on the io scheduler and its callbacks arrive on the Android main thread,
        // so the handlers can update the view.
        subscription = ApiServices.getMyVoucherService()
                .getMerchants(memberNumber, param)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object listResponse) {
                        handleListingResult((MerchantListResponse) listResponse, cacheListingKey, refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once the view is detached, the error is not reported and loading is left
                        // unchanged.
                        if (view == null) {
                            return;
                        }

                        loading = false;
                        view.hideLoading();

                        if (e instanceof HttpException) {
                            int errorCode = ((HttpException) e).code();
                            AppLogger.debug("Get History : No Change" + errorCode);

                            // A 304 means the page shown from cache is current. Its rows stay in
                            // merchants, pageMerchants is cleared so they are no longer replaced,
                            // and page moves on. This happens only when not refreshing and both
                            // lists hold rows, and no dialog is shown.
                            if (errorCode == 304) {
                                if (!refresh &&
                                        !getMerchants().isEmpty()
                                        && !pageMerchants.isEmpty()) {
                                    pageMerchants.clear();
                                    page++;
                                }

                                return;
                            }
                        }

                        // Checks run in order: connectivity errors, then timeouts, then the
                        // service error body. Error code 128036 is only logged, and any other
                        // error gets the generic failure dialog.
                        if (NetworkErrorUtils.isNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                        } else if (e instanceof SocketTimeoutException) {
                            // The context is cast to AppCompatActivity, so the view's context must
                            // be one.
                            CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                        } else {
                            ErrorResponse errorResponse = NetworkErrorUtils.getErrorResponse(e);
                            if (errorResponse != null
                                    && errorResponse.getErrorCode() == 128036) {
                                AppLogger.debug("Reach API rate limit");
                            } else {
                                CommonDialogs.showGenericFailDialog((AppCompatActivity) view.getContext());
                            }
                        }
                    }
                });
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Handle merchant listing result
     *
     * @param listResponse    Merchant listing response
     * @param cacheListingKey Cache key of the requested page
     * @param refresh         Whether the listing was reloaded from the first page
     */
    private void handleListingResult(MerchantListResponse listResponse, String cacheListingKey, boolean refresh) {
        if (view == null) {
            return;
        }

        if (listResponse != null) {

            // Stores the reply as JSON under the page's key. The next loadMerchants for that page
            // then shows it at once and sends its checksum.
            String json = GsonInstrumentation.toJson(new Gson(), listResponse);
            AuthManager.getInstance().getCache().put(cacheListingKey, json);

            // A refresh resets paging and drops all rows before page 1 is added, so the list is
            // rebuilt from the start.
            if (refresh) {
                page = 1;
                merchants.clear();
                pageMerchants.clear();
                hasMore = true;
            }

            List pageMerchantsList = listResponse.getMerchants();
            if (pageMerchantsList != null) {
                // Replaces the rows shown from cache with the network copy. removeAll uses equals
                // and removes every matching element in merchants; for example, a cached page of
                // 20 rows goes and the 20 fresh rows are appended.
                if (!pageMerchants.isEmpty()) {
                    merchants.removeAll(pageMerchants);
                    pageMerchants.clear();
                }
                merchants.addAll(pageMerchantsList);

                // For example, page 3 with 20 rows moves page to 4. Page 3 with 7 rows sets
                // hasMore false and leaves page at 3. When the reply's list is null, page and
                // hasMore stay as they were.
                if (pageMerchantsList.size() == pageSize) {
                    page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }

            view.updateMerchantList();
        } else {
            view.showLoadError();
        }

        // With a null response the error is shown and loading still ends here.
        loading = false;
        view.hideLoading();
    }

    /**
     * Parses the JSON stored under the key back into a MerchantListResponse; the caller checks
     * that the key exists first.
     */
    private MerchantListResponse loadCachedListing(String cacheListingKey) {
        String json = AuthManager.getInstance().getCache().get(cacheListingKey);
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, json, MerchantListResponse.class);
    }

    @Override
    public Location getLocation() {
        return location;
    }
}
