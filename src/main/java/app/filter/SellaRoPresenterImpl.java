/*
 * Loads mall regions from a signed malls endpoint and turns them into region filters, each with
 * its mall list, for a campaign listing view. The view arrives through onResult and is cleared by
 * onRetry, which also cancels the pending request; the response handlers return early once the
 * view is gone. Both a failed request and a null response hide the loading indicator and show the
 * generic failure dialog.
 */
package app.filter;

import androidx.fragment.app.FragmentActivity;

import hashing.HashUtils;
import com.zalverio.app.capitastar.module.campaign.model.FilterModel;
import com.zalverio.app.capitastar.module.campaign.model.MallModel;
import com.zalverio.app.capitastar.module.campaign.view.CampaignListingView;
import com.zalverio.app.capitastar.module.dealscreen.model.RegionListResponse;
import com.zalverio.app.capitastar.module.dealscreen.model.RegionModel;
import com.zalverio.app.capitastar.module.dealscreen.model.SignedRequest;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class SellaRoPresenterImpl implements SellaRoPresenter {

    private CampaignListingView view;
    /**
     * Handle of the pending malls request; replaced on each load and unsubscribed in onRetry.
     */
    private Subscription subscription;

    @Override
    public void onResult(Object o) {
        setView((CampaignListingView) o);
    }

    @Override
    public void onRetry() {
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void loadDeals() {

        // Unsubscribes the earlier subscription before replacing it, so only the newest request's
        // handle is kept.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        view.showLoading();

        // Credentials must be present here, because getCredentials() is dereferenced without a
        // check.
        final String key = UserManager.getInstance().getCredentials().getAuthToken();

        final String countryCode = UserManager.getInstance().getCredentials().getCountryCode();

        final String customerId = UserManager.getInstance().getCredentials().getCustomerId();

        // The same ts goes into the request body and the signature.
        final long ts = System.currentTimeMillis();

        final SignedRequest request = new SignedRequest();
        request.setCountryCode(countryCode);
        request.setRequestTimestamp(ts);
        request.setCustomerNumber(customerId);

        // Request signature over country code, customer id, token and timestamp
        final String signature = HashUtils.hash(countryCode + customerId + key + ts);
        request.setSignature(signature);

        // The request runs on the io scheduler and results arrive on the main thread, where the
        // view and dialog calls happen.
        subscription = ApiServices.getMallBrandApi().getMalls(key, request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleRegions((RegionListResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        view.hideLoading();
                        // The view's context must be a FragmentActivity for this cast to succeed.
                        CommonDialogs.showGenericFailDialog((FragmentActivity) view.getContext());
                    }
                });

    }

    /**
     * Loading is hidden first so both outcomes clear it; a null response leads to the same failure
     * dialog as an error.
     */
    private void handleRegions(RegionListResponse regionListResponse) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (regionListResponse != null) {
            List<FilterModel> filters = buildFilters(regionListResponse);
            view.showMallFilters(filters);
        } else {
            CommonDialogs.showGenericFailDialog((FragmentActivity) view.getContext());
        }
    }

    private List<FilterModel> buildFilters(RegionListResponse regionListResponse) {
        return toFilterModels(regionListResponse);
    }

    /**
     * Maps each region to one FilterModel in the same order, wrapping each mall name in a
     * MallModel; a region whose mall list is null gets an empty list. Example: regions North with
     * malls A and B, and South with null malls, give two filters with 2 and 0 malls.
     */
    private List<FilterModel>  toFilterModels(RegionListResponse regionListResponse) {
        List<FilterModel> filterModels;
        List<RegionModel> filters = regionListResponse.getRegions();
        filterModels = new ArrayList<>();
        for (RegionModel regionModel : filters) {
            FilterModel filterModel = new FilterModel();
            List<String> malls = regionModel.getMalls();
            filterModel.setRegion(regionModel.getRegionName());
            List<MallModel> mallModels = new ArrayList<>();
            if (malls != null) {
                for(String mall : malls) {
                    MallModel mallModel = new MallModel(mall);
                    mallModels.add(mallModel);
                }
            }
            filterModel.setMalls(mallModels);
            filterModels.add(filterModel);
        }
        return filterModels;
    }

    public void setView(CampaignListingView campaignListingView) {
        this.view = campaignListingView;
    }
}
