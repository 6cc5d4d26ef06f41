/*
 * Loads malls grouped by region from the mall-brand API and tracks which malls the user has
 * selected, for a mall location filter view. loadMalls signs a request from the stored credentials
 * and timestamp and runs it off the main thread. When the response arrives, it flattens each
 * region into a header followed by its malls, each checked if it is in the selection. The
 * selection is read and written as one string joined by "(,)", using the same add, remove and join
 * rules as the brand presenter.
 */
package sellaro;

import android.text.TextUtils;

import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import rx.Subscription;

import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub.MallLocationFilterView;
import com.zalverio.app.capitastar.module.dealscreen.model.MallLocationModel;
import com.zalverio.app.capitastar.module.dealscreen.model.RegionListResponse;
import com.zalverio.app.capitastar.module.dealscreen.model.RegionModel;
import com.zalverio.app.capitastar.module.dealscreen.model.SignedRequest;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.SectionHeader;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MallFilterPresenterImpl implements MallFilterPresenter {
    /**
     * Selected mall titles, each kept once by addSelectedMalls; the order of addition is the order
     * of the joined string.
     */
    private List selectedMalls = new ArrayList();
    private Subscription subscription;
    private MallLocationFilterView view;

    /**
     * Detaches the view and cancels the pending request; handleResponse and onError both check for
     * the null view.
     */
    @Override
    public void onRetry() {
        this.view = null;
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }

    public void setView(MallLocationFilterView mallLocationFilterView) {
        this.view = mallLocationFilterView;
    }

    @Override
    public void onResult(Object view) {
        setView((MallLocationFilterView) view);
    }

    @Override
    public String getSelectedMalls() {
        // Example: malls X and Y join to "X(,)Y", and an empty selection joins to an empty string.
        return Joiner.on("(,)").join(this.selectedMalls);
    }

    @Override
    public void loadMalls() {
        // Only the latest request may deliver, so any earlier one is cancelled first.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        String token = UserManager.getInstance().getCredentials().getAuthToken();
        String countryCode = UserManager.getInstance().getCredentials().getCountryCode();
        String customerNumber = UserManager.getInstance().getCredentials().getCustomerId();
        // The same timestamp is both sent and signed; unlike the brand request, there is no
        // keyword or page, so malls load in one request.
        long currentTimeMillis = System.currentTimeMillis();
        SignedRequest signedRequest = new SignedRequest();
        signedRequest.setCountryCode(countryCode);
        signedRequest.setRequestTimestamp(currentTimeMillis);
        signedRequest.setCustomerNumber(customerNumber);
        // Signature over the request fields, the token and the timestamp
        signedRequest.setSignature(HashUtils.hash(countryCode + customerNumber + token + currentTimeMillis));
        // The network call runs on the io scheduler and its callbacks run on the Android main
        // thread.
        this.subscription = ApiServices.getMallBrandApi().getMalls(token, signedRequest).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object response) {
                handleResponse((RegionListResponse) response);
            }

            public void handleResponse(RegionListResponse regionListResponse) {
                // Skips the update when onRetry detached the view before the response arrived.
                if (view == null) {
                    return;
                }
                List regions = regionListResponse.getRegions();
                List arrayList = new ArrayList();
                if (regions != null && !regions.isEmpty()) {
                    for (RegionModel region : (List<RegionModel>) regions) {
                        // A region with a null or empty mall list gets no header, so every header
                        // shown has at least one mall below it.
                        if (region.getMalls() != null && !region.getMalls().isEmpty()) {
                            SectionHeader sectionHeader = new SectionHeader();
                            sectionHeader.setTitle(region.getRegionName());
                            arrayList.add(sectionHeader);
                            for (String title : (List<String>) region.getMalls()) {
                                MallLocationModel mallLocationModel = new MallLocationModel();
                                mallLocationModel.setTitle(title);
                                // Example: regions North with M1 and M2 and South with none give
                                // header North, M1, M2; M2 is checked if it is selected.
                                mallLocationModel.setChecked(isSelected(title));
                                arrayList.add(mallLocationModel);
                            }
                        }
                    }
                }
                view.showLocations(arrayList);
            }

            @Override
            public void onError(Throwable error) {
                // Errors after detach are ignored; otherwise the view is told, and the no-network
                // dialog shows only for a missing connection.
                if (view != null) {
                    view.onError();
                    if (NetworkErrorUtils.isNoNetworkError(error)) {
                        CommonDialogs.showNoNetworkDialog(view.getContext());
                    }
                }
            }
        });
    }

    @Override
    public void addSelectedMalls(String malls) {
        if (!TextUtils.isEmpty(malls)) {
            for (String mall : malls.split(Pattern.quote("(,)"))) {
                if (!this.selectedMalls.contains(mall)) {
                    this.selectedMalls.add(mall);
                }
            }
            return;
        }
        this.selectedMalls.clear();
    }

    @Override
    public void removeSelectedMalls(String malls) {
        if (!TextUtils.isEmpty(malls)) {
            for (String mall : malls.split(Pattern.quote("(,)"))) {
                this.selectedMalls.remove(mall);
            }
        }
    }

    /**
     * Exact-title membership check used to tick malls in the loaded list.
     */
    private boolean isSelected(String mall) {
        if (this.selectedMalls != null) {
            return this.selectedMalls.contains(mall);
        }
        return false;
    }
}
