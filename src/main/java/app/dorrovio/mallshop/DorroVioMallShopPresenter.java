package app.dorrovio.mallshop;

import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model.LocationListResponse;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model.MallNamesResponse;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model.MallRequest;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model.ShopSearchRequest;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.view.DorroVioSelectMallShopActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.data.FormatUtils;

import app.dorrovio.inject.DorroVioSelectMallShopView;
import hashing.HashUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Presenter layer for DorroVioSelectMallShopActivity
 *
 */
public class DorroVioMallShopPresenter implements DorroVioMallShopContract {

    /**
     * Null until attachView runs through onResult, and cleared again by onRetry. Every entry point
     * and callback checks it, so responses that arrive after detaching are dropped.
     */
    private DorroVioSelectMallShopView view;
    /**
     * One-based page index. It only advances after a successful page response, so a failed request
     * repeats the same page next time.
     */
    private int page = 1;
    /**
     * Sent as the page size. It is also hashed into the pin and used as the last-page threshold.
     */
    private int pageSize = 20;

    private boolean loading;
    private boolean lastPageReached = false;
    /**
     * Set by restartLoad so that page 1 of a restarted search keeps the current list visible
     * instead of showing the loading view. The next loadNextPage call clears it.
     */
    private boolean skipInitialLoad = false;

    private Subscription subscription;
    // list mall
    private List mallShops;

    public DorroVioMallShopPresenter() {

    }

    /**
     * this is method to call request api get list mall
     */
    @Override
    public void loadMallShops() {
        if (view == null) {
            return;
        }
        // unsubscribe if subscription not null
        if (subscription != null) {
            // Malls and shops share one subscription, so starting either load cancels the other
            // one if it is still running.
            subscription.unsubscribe();
        }
        // show loading
        if (mallShops == null || mallShops.isEmpty()) {
            view.showLoading();
        }

        long timestamp = System.currentTimeMillis();
        // Without credentials, country and token stay empty and are still hashed and sent.
        String accessToken = "";
        String country = "";
        if (UserManager.getInstance().getCredentials() != null) {
            country = UserManager.getInstance().getCredentials().getCountry();
            accessToken = UserManager.getInstance().getCredentials().fToken;
        }
        // The pin covers country, token and timestamp in that order. The request carries the same
        // timestamp value, so both must come from the single read above.
        String pinNumber = HashUtils.hash(country + accessToken + timestamp);
        MallRequest requestModel = new MallRequest();
        requestModel.setCountry(country);
        requestModel.setTimestamp(timestamp);
        requestModel.setPinNumber(pinNumber);
        subscription = ApiServices.getReceiptService()
                .getMallList(accessToken, requestModel)
                .p(rx.schedulers.Schedulers.newThread())
                .i(rx.android.schedulers.AndroidSchedulers.mainThread())
                .n(new Subscriber<MallNamesResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(MallNamesResponse mallNamesResponse) {
                        handleMallNames(mallNamesResponse);
                    }

                    private void handleMallNames(MallNamesResponse mallNamesResponse) {
                        mallShops = mallNamesResponse.getMallNames();
                        if (view != null) {
                            view.hideLoading();
                            view.showMalls(mallNamesResponse.getMallNames());
                        }
                    }
                });

    }

    @Override
    public void onRetry() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public void loadNextPage(String selectedMallName, String searchKey) {
        if (view == null) {
            return;
        }
        // unsubscribe if subscription not null
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // The cancel above runs even when the last page is reached, so this call still stops any
        // request in flight.
        if (lastPageReached) {
            return;
        }
        // show loading for the first page unless the load was restarted
        if (page == 1 && !skipInitialLoad) {
            view.showLoading();
        }
        skipInitialLoad = false;
        // Stays true until the response or the error arrives. isLoading reports this flag.
        loading = true;

        long timestamp = System.currentTimeMillis();
        String accessToken = "";
        String country = "";
        if (UserManager.getInstance().getCredentials() != null) {
            country = UserManager.getInstance().getCredentials().getCountry();
            accessToken = UserManager.getInstance().getCredentials().fToken;
        }
        // Java string concatenation, so the page size appears as "20" and a null searchKey as
        // "null". The page number is not part of the hash.
        String hashString = HashUtils.hash(selectedMallName + searchKey + pageSize + country + accessToken + timestamp);
        ShopSearchRequest requestModel = new ShopSearchRequest();
        requestModel.setCountry(country);
        requestModel.setMallName(selectedMallName);
        requestModel.setSearchKey(searchKey);
        requestModel.setPage(page);
        requestModel.setPageSize(pageSize);
        requestModel.setTimestamp(timestamp);
        requestModel.setPinNumber(hashString);

        subscription = ApiServices.getReceiptService()
                .searchShops(accessToken, requestModel)
                .p(rx.schedulers.Schedulers.newThread())
                .i(rx.android.schedulers.AndroidSchedulers.mainThread())
                .n(new Subscriber<LocationListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(LocationListResponse locationsResponse) {
                        handleShops(locationsResponse);
                    }

                    private void handleShops(LocationListResponse locationsResponse) {
                        loading = false;
                        if (view == null) {
                            return;
                        }

                        // Read before page++. Page 1 replaces the list and later pages append to
                        // it.
                        boolean clear = page == 1;
                        view.hideLoading();
                        page++;

                        List list = locationsResponse.getLocations();

                        // A page shorter than pageSize, including an empty one, ends paging. A
                        // full final page costs one more request, which comes back empty.
                        if (FormatUtils.sizeOf(list) < pageSize) {
                            lastPageReached = true;
                        }

                        view.showShops(list, clear);

                    }
                });
    }

    /**
     * this is method to filter mall vs shop
     *
     * @param key search key
     * @return the list of mall shop
     */
    @Override
    public List filterMallShops(String key) {
        List lstBase = new ArrayList();
        if (mallShops != null) {
            for (int i = 0; i < mallShops.size(); i++) {
                // Case-insensitive substring match. An empty key matches every mall, and a null
                // key throws.
                if (((String) mallShops.get(i)).toUpperCase().contains(key.toUpperCase())) {
                    lstBase.add(((String) mallShops.get(i)));
                }
            }
        }
        return lstBase;
    }

    /**
     * this is method to return state of presenter
     *
     * @return state of presenter
     */
    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * this is method to restart load list of mall
     *
     * @param selectedMallName selected mall name
     * @param searchKey        search key
     */
    @Override
    public void restartLoad(String selectedMallName, String searchKey) {
        // Paging state is reset before loadNextPage, which would otherwise return early once
        // lastPageReached is set.
        page = 1;
        lastPageReached = false;
        skipInitialLoad = true;
        loadNextPage(selectedMallName, searchKey);
    }

    @Override
    public void onResult(Object object) {
        // The object must be the activity. Any other type throws ClassCastException.
        DorroVioSelectMallShopActivity view = (DorroVioSelectMallShopActivity) object;
        attachView(view);
    }

    public void attachView(DorroVioSelectMallShopActivity view) {
        this.view = view;
    }

}
