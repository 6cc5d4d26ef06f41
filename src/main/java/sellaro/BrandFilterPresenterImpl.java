/*
 * Loads brands page by page from the mall-brand API and tracks which brands the user has selected,
 * for a brand filter view. searchBrands resets the keyword and paging, then calls loadBrands.
 * loadBrands builds a signed request from the stored credentials, keyword, page and page size, and
 * delivers results on the main thread. Each response either advances the page or marks the end,
 * and is then turned into filter items whose selected flag comes from the kept selection. The
 * selection enters and leaves as one string joined with the "(,)" separator.
 */
package sellaro;

import android.text.TextUtils;

import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import rx.Subscription;

import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub.BrandsFilterView;
import com.zalverio.app.capitastar.module.dealscreen.model.BrandFilterModel;
import com.zalverio.app.capitastar.module.dealscreen.model.DealListRequest;
import com.zalverio.app.capitastar.module.dealscreen.model.StoreListResponse;
import com.zalverio.app.capitastar.module.dealscreen.model.StoreModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class BrandFilterPresenterImpl implements BrandFilterPresenter {
    /**
     * Selected brand names in insertion order; addSelectedBrands keeps each name at most once, and
     * getSelectedBrands joins them.
     */
    private List selectedBrands = new ArrayList();
    /**
     * The in-flight brand request; it is unsubscribed before each new load and in onRetry, so a
     * stale response is not delivered.
     */
    private Subscription subscription;
    private BrandsFilterView view;
    private String keyword = "";
    /**
     * The page size also marks the end of the list: a response with fewer than 50 stores means
     * there are no further pages.
     */
    private int pageSize = 50;
    /**
     * Zero-based page for the next request, advanced only after a full page arrives.
     */
    private int page = 0;
    private boolean reachedEnd = false;

    /**
     * Detaches the view and cancels any pending request.
     */
    @Override
    public void onRetry() {
        this.view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void setView(BrandsFilterView brandsFilterView) {
        this.view = brandsFilterView;
    }

    /**
     * Receives the view as an Object and casts it, so anything that is not a BrandsFilterView
     * throws ClassCastException.
     */
    @Override
    public void onResult(Object view) {
        setView((BrandsFilterView) view);
    }

    @Override
    public String getSelectedBrands() {
        // Example: a selection of A and B gives "A(,)B", and an empty selection gives an empty
        // string.
        return Joiner.on("(,)").join(this.selectedBrands);
    }

    @Override
    public boolean isReachedEnd() {
        return this.reachedEnd;
    }

    @Override
    public void searchBrands(String keyword) {
        this.keyword = keyword;
        this.page = 0;
        this.reachedEnd = false;
        loadBrands();
    }

    @Override
    public void clearSelectedBrands() {
        this.selectedBrands.clear();
    }

    @Override
    public void loadBrands() {
        // Cancelling the previous subscription means only the latest request's response reaches
        // the view.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        String token = UserManager.getInstance().getCredentials().getAuthToken();
        String countryCode = UserManager.getInstance().getCredentials().getCountryCode();
        String customerNumber = UserManager.getInstance().getCredentials().getCustomerId();
        // A single timestamp read is both sent in the request and hashed into the signature, so
        // the two values agree.
        long currentTimeMillis = System.currentTimeMillis();
        DealListRequest dealListRequest = new DealListRequest();
        dealListRequest.setCountryCode(countryCode);
        dealListRequest.setRequestTimestamp(currentTimeMillis);
        dealListRequest.setFilterValue(this.keyword);
        dealListRequest.setPage(this.page);
        dealListRequest.setSize(this.pageSize);
        dealListRequest.setCustomerNumber(customerNumber);
        // Signature over the request fields, the token and the timestamp
        dealListRequest.setSignature(HashUtils.hash(this.keyword + countryCode + this.page + this.pageSize + customerNumber + token + currentTimeMillis));
        // The call runs on the io scheduler and its callbacks run on the Android main thread,
        // where the view is updated.
        this.subscription = ApiServices.getMallBrandApi().getBrands(token, dealListRequest).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object response) {
                handleResponse((StoreListResponse) response);
            }

            public void handleResponse(StoreListResponse storeListResponse) {
                List stores = storeListResponse.getStores();
                // A page shorter than the page size is the last one
                if (FormatUtils.sizeOf(stores) < pageSize) {
                    // Example with page size 50: 50 stores move page from 0 to 1 for the next
                    // load, while 12 stores set reachedEnd and leave page unchanged.
                    reachedEnd = true;
                } else {
                    page++;
                }
                List brands = new ArrayList();
                if (stores != null && !stores.isEmpty()) {
                    for (StoreModel store : (List<StoreModel>) stores) {
                        BrandFilterModel brandFilterModel = new BrandFilterModel();
                        // Code and title are both the store name, and the selected flag matches
                        // that name against the current selection.
                        brandFilterModel.setCode(store.getStoreName());
                        brandFilterModel.setTitle(store.getStoreName());
                        brandFilterModel.setSelected(isSelected(store.getStoreName()));
                        brands.add(brandFilterModel);
                    }
                }
                // An empty or null store list still reaches the view, as an empty list.
                view.showBrands(brands);
            }

            @Override
            public void onError(Throwable error) {
                // The view is told of every error, but the no-network dialog appears only for
                // errors classed as no network.
                view.onError();
                if (NetworkErrorUtils.isNoNetworkError(error)) {
                    CommonDialogs.showNoNetworkDialog(view.getContext());
                }
            }
        });
    }

    @Override
    public void addSelectedBrands(String brands) {
        if (!TextUtils.isEmpty(brands)) {
            for (String brand : brands.split(Pattern.quote("(,)"))) {
                if (!this.selectedBrands.contains(brand)) {
                    this.selectedBrands.add(brand);
                }
            }
            return;
        }
        this.selectedBrands.clear();
    }

    @Override
    public void removeSelectedBrands(String brands) {
        if (!TextUtils.isEmpty(brands)) {
            for (String brand : brands.split(Pattern.quote("(,)"))) {
                this.selectedBrands.remove(brand);
            }
        }
    }

    /**
     * Exact-name membership test used to mark loaded brands as selected.
     */
    private boolean isSelected(String brand) {
        if (this.selectedBrands != null) {
            return this.selectedBrands.contains(brand);
        }
        return false;
    }
}
