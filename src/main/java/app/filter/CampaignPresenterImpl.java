/*
 * Loads campaign pages for a filter view and collects them into one list, either alone or together
 * with a banner filter section. The view arrives through onResult and is dropped in onRetry, which
 * also cancels both pending requests; response handlers return early once the view is gone. Each
 * request is signed with a hash built from the current user's credentials and a timestamp. Both
 * load paths end in applyResult, which resets state on refresh, appends non-empty pages, advances
 * the page counter after a full page, and updates loading and hasMore before telling the view.
 */
package app.filter;

import android.location.Location;

import hashing.HashUtils;
import com.zalverio.app.capitastar.module.campaign.model.BannerSectionModel;
import com.zalverio.app.capitastar.module.campaign.model.CampaignFilter;
import com.zalverio.app.capitastar.module.campaign.model.CampaignListResponse;
import com.zalverio.app.capitastar.module.campaign.model.CampaignQueryRequest;
import com.zalverio.app.capitastar.module.campaign.model.CampaignSignedRequest;
import com.zalverio.app.capitastar.module.campaign.view.CampaignFilterByView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class CampaignPresenterImpl implements CampaignPresenter {
    /**
     * Banner filter from the last combined load; stays null until loadCampaignsWithFilter delivers
     * a result.
     */
    private BannerSectionModel filter;
    private boolean loading;

    private CampaignFilter campaign = new CampaignFilter();
    private Location location;
    private CampaignFilterByView view;
    /**
     * Results collected across pages; cleared only when a refresh response arrives, and
     * getCampaigns returns this same list, so callers see later appends.
     */
    private List campaigns = new ArrayList();
    /**
     * Sent as the request size and also used as the threshold that decides whether another page
     * may exist.
     */
    private int pageSize = 20;
    /**
     * Next page to request; starts at 1 and advances only after a full page arrives.
     */
    private int page = 1;
    private boolean hasMore = true;
    /**
     * Handles for the page-only load and the combined banner load; each is unsubscribed before it
     * is replaced and again in onRetry.
     */
    private Subscription pageSubscription;
    private Subscription filterSubscription;

    @Override
    public void onResult(Object o) {
        // The object must be a CampaignFilterByView, or the cast throws ClassCastException.
        setView((CampaignFilterByView) o);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public CampaignFilter getCampaign() {
        return this.campaign;
    }

    @Override
    public void onRetry() {
        // A null view makes every response handler return early, and unsubscribing stops pending
        // deliveries.
        view = null;
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
        }
        if (filterSubscription != null) {
            filterSubscription.unsubscribe();
        }
    }

    @Override
    public List getCampaigns() {
        return campaigns;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void setCampaign(CampaignFilter campaignFilter) {
        this.campaign = campaignFilter;
    }

    /**
     * Builds a signed query for the given page; ts is a parameter so loadCampaignsWithFilter can
     * sign both of its requests with one timestamp.
     */
    private Observable<CampaignListResponse> requestCampaigns(int page, long ts) {
        final CampaignQueryRequest request = new CampaignQueryRequest();
        String key = "";
        String countryCode = "";
        String customerId = "";
        if (UserManager.getInstance().getCredentials() != null) {
            countryCode = UserManager.getInstance().getCredentials().getCountryCode();
            key = UserManager.getInstance().getCredentials().getAuthToken();
            customerId = UserManager.getInstance().getCredentials().getCustomerId();
        }

        // The signature covers country code, customer id, auth token and ts, joined in that order.
        final String signature = HashUtils.hash(countryCode + customerId + key + ts);

        request.setCountryCode(countryCode);
        // A category of All, in any letter case, is sent as an empty string; any other category,
        // e.g. Food, is sent unchanged.
        request.setCategory(!campaign.getCategory().equalsIgnoreCase("All") ? campaign.getCategory() : "");
        request.setSortBy(campaign.getSortBy());
        // The filter list is copied to an array only when it has items; otherwise the request's
        // filter field is left unset.
        if (campaign.getFilterBy() != null && !campaign.getFilterBy().isEmpty()) {
            request.setFilterBy((String[]) campaign.getFilterBy().toArray(new String[0]));
        }
        request.setCustomerNumber(customerId);
        request.setRequestTimestamp(ts);
        request.setSignature(signature);
        request.setSize(pageSize);
        request.setPage(page);

        // Coordinates are only sent when sorting by distance
        if (("Distance").equalsIgnoreCase(campaign.getSortBy())) {
            // With no location set, a distance sort sends no coordinates.
            if (location != null) {
                request.setLongitude(location.getLongitude());
                request.setLatitude(location.getLatitude());
            }
        }

        // The call runs on the io scheduler and results are delivered on the Android main thread,
        // where the view is updated.
        return ApiServices.getCampaignService()
                .getCampaign(key, request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * A null response counts as a failure and shows the filter error, but loading is still
     * cleared. Trace with pageSize 20 and page 1: a response of 20 items sets page 2 and hasMore
     * true; a following response of 7 items leaves page at 2 and sets hasMore false.
     */
    private void applyResult(CampaignListResponse campaignListResponse , boolean isRefresh) {

        if (campaignListResponse != null) {

            // State is reset only once a response arrives, so a refresh that returns null keeps
            // the previous list.
            if (isRefresh) {
                page = 1;
                hasMore = true;
                campaigns.clear();
            }

            List campaigns1 = campaignListResponse.getCampaignResponseModels();
            // An empty page leaves page unchanged and ends paging.
            if (campaigns1 != null && !campaigns1.isEmpty()) {
                campaigns.addAll(campaigns1);

                // A full page means more results may follow
                if (campaigns1 != null && campaigns1.size() >= pageSize) {
                    page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            } else {
                hasMore = false;
            }

            view.showCampaignList();
        } else {
            view.showFilterError();
        }
        // Loading is cleared on both the success path and the null-response path.
        loading = false;
        view.hideLoadingFilter();
    }

    @Override
    public void setLocation(Location location) {
        // The location is read when a request is built, and only a Distance sort uses it.
        this.location = location;
    }

    /**
     * Requests page 1 on refresh, otherwise the current page counter; the counter itself changes
     * only in applyResult.
     */
    @Override
    public void loadCampaigns(final boolean isRefresh) {

        // Calls unsubscribe() on the earlier subscription before replacing it, so only the newest
        // request's handle is kept.
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
        }

        // Loading is set before the request starts and cleared in applyResult or onError.
        this.loading = true;
        view.showLoadingFilter();

        pageSubscription =  requestCampaigns(isRefresh ? 1 : page, System.currentTimeMillis())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The view check and the result handling are both in handleResponse.
                        handleResponse((CampaignListResponse) o, isRefresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors hide the spinner and show the filter error, matching what a null
                        // response does in applyResult.
                        if (view == null) {
                            return;
                        }
                        loading = false;
                        view.hideLoadingFilter();
                        view.showFilterError();
                    }
                });
    }

    private void handleResponse(CampaignListResponse campaignListResponse, boolean isRefresh) {
        // Guards applyResult, which calls the view without checking it.
        if (view == null) {
            return;
        }
        applyResult(campaignListResponse, isRefresh);
    }

    public void setView(CampaignFilterByView view) {
        this.view = view;
    }

    @Override
    public BannerSectionModel getFilter() {
        return filter;
    }

    /**
     * Fetches the banner list and a campaign page together and zips them into one CampaignResult,
     * so the view is updated once, after both requests finish.
     */
    @Override
    public void loadCampaignsWithFilter(final boolean isRefresh) {
        if (filterSubscription != null) {
            filterSubscription.unsubscribe();
        }

        view.showLoadingFilter();

        this.loading = true;

        final String key;
        final String customerId;
        if (UserManager.getInstance().getCredentials() != null) {
            key = UserManager.getInstance().getCredentials().getAuthToken();
            customerId = UserManager.getInstance().getCredentials().getCustomerId();
        } else {
            key = "";
            customerId = "";
        }

        // One timestamp signs both the banner request and the page request.
        final long ts = System.currentTimeMillis();
        // The banner signature starts with the literal campaign type where the page signature
        // starts with the country code.
        final String signature = HashUtils.hash("Campaign" + customerId + key + ts);

        CampaignSignedRequest signedRequest = new CampaignSignedRequest();
        signedRequest.setCampaignType("Campaign");
        signedRequest.setCustomerNumber(customerId);
        signedRequest.setRequestTimestamp(ts);
        signedRequest.setSignature(signature);

        // Failures of either request are turned into null results before both are combined
        filterSubscription = ApiServices.getCampaignService()
                .getBannerList(key, signedRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> null)
                .zipWith(requestCampaigns(isRefresh ? 1 : page, ts).onErrorReturn(throwable -> null),
                        (filter, page) -> createResult(filter, page))
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    // Because both sources turn errors into null, zip still emits one result when
                    // either call fails; a null page then reaches applyResult and shows the filter
                    // error.
                    @Override
                    public void onNext(Object o) {
                        handleCampaignResult((CampaignResult) o, isRefresh);
                    }

                    // This handler hides the spinner but, unlike the page-only path, shows no
                    // filter error.
                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoadingFilter();
                    }
                });
    }

    /**
     * Zip combiner that pairs the banner filter with the page response.
     */
    private CampaignResult createResult(BannerSectionModel filter, CampaignListResponse page) {

        return new CampaignResult(filter, page);
    }

    /**
     * The banner filter is replaced even when it is null. The banner section is shown before the page
     * result is applied.
     */
    private void handleCampaignResult(CampaignResult result, boolean isRefresh) {
        if (view == null) {
            return;
        }

        filter = result.filter;

        view.showBannerSection();
        applyResult(result.page, isRefresh);
    }

    /**
     * Pair emitted by the zip; either field may be null when its request failed.
     */
    private class CampaignResult {
        public CampaignResult(BannerSectionModel filter, CampaignListResponse page) {
            this.filter = filter;
            this.page = page;
        }

        BannerSectionModel filter;
        CampaignListResponse page;
    }
}
