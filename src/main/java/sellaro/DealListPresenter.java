/*
 * Drives a paged deal list for a DealScreenView by mixing a locally cached page with server
 * results. Each load reads the JSON cache entry for the current filters and page on a computation
 * thread. It shows that entry when the list allows, then sends a signed search request that
 * carries the cached checksum. A successful response removes the entries that came from the cache,
 * is saved back to the cache and advances page; a 304 keeps the cached entries as final instead.
 * addDealSections builds the shared items list (exposed by getItems) as tagged sections with one
 * header each, merges later pages into their section, and then places brand headers, banners and a
 * footer. A view must be set through setView or onResult before loadDeals(boolean), which calls it
 * at once; refresh only rewinds the paging state, and onRetry cancels both pipelines and drops the
 * view.
 */
package sellaro;

import android.location.Location;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import auth.AuthManager;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.DealScreenView;
import com.zalverio.app.capitastar.module.dealscreen.model.DealSearchRequest;
import com.zalverio.app.capitastar.module.dealscreen.model.GeoLocation;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.DealsResponse;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.SectionHeader;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.logging.AppLogger;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;
import rx.Subscription;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Pattern;

/**
 * Holds all list and paging state in mutable fields that are read and written from main-thread
 * callbacks of both the cache read and the network request.
 */
public class DealListPresenter implements DealScreenPresenter {

    /**
     * The network request in flight, using RxJava 1 types; it is unsubscribed before each new
     * request and in onRetry, so responses from a superseded request are not delivered.
     */
    private Subscription requestSubscription;
    /**
     * The RxJava 2 cache read in flight, captured in onSubscribe so onRetry can dispose it.
     */
    private Disposable cacheSubscription;
    private String filterType;
    private String keyword;
    private FilteredSectionModel footerItem;
    private DealScreenView view;
    /**
     * The four section tags that findSectionInsertIndex treats as section boundaries;
     * "LookingMallBrand", "eCapitaVoucherBanner" and footer entries are not in it, so new deals
     * can be placed past them.
     */
    private String[] sectionNames = new String[]{"DealsCanRedeem", "DealsToSaveUpFor",
            "MissedDeal", "PersonalizationDeals"};
    private String mallId;

    /**
     * Number of ordinary deals that insertLookingMallBrands counts as one position; it is set to 2
     * in the constructor, so a pair of deals under a header counts once.
     */
    private int sectionInterval;
    private boolean sortFieldSet;
    /**
     * Sent as the request's sortBy and included in the signature; a value of "Distance" also adds
     * the near-me location when one is known.
     */
    private String sortField = "Star$";
    private String category = "";
    private String sortOrder = "ASC";
    /**
     * Set true when a request starts and false when it returns; isLoading exposes it to the view.
     */
    private boolean loading;
    /**
     * The list handed to the view: section headers, deals, banner and brand headers, and the
     * footer, all in display order.
     */
    private List items = new ArrayList();
    /**
     * Each flag records that its section header is already in items, so later pages add deals
     * under the existing header instead of adding a second header.
     */
    private boolean personalizationSectionAdded = false;
    private boolean redeemSectionAdded = false;
    private boolean saveUpSectionAdded = false;
    private boolean missedSectionAdded = false;
    /**
     * Next page to request; it moves forward only after a successful response that reports more
     * pages, or after a 304 while the list is not empty.
     */
    private int page = 1;
    /**
     * Restore points saved by refresh and put back when a refresh request fails or returns 304, so
     * a failed pull-to-refresh does not lose the paging position.
     */
    private int previousPage = 1;
    /**
     * When false, loadDeals(boolean) returns without any request; addDealSections and handleDeals
     * set it from the response's nextPage value.
     */
    private boolean hasMore = true;
    private boolean previousHasMore;
    /**
     * Running totals of redeemable and save-up deals added so far; they decide when the voucher
     * banner goes after the last deal of the section.
     */
    private int redeemCount;
    private int saveUpCount;
    /**
     * Decides whether an empty server result shows the full-screen empty state or the empty
     * container.
     */
    private boolean filtered = false;
    /**
     * Sent as the request size and included in the signature.
     */
    private int pageSize = 20;
    /**
     * The cache link (without page) of the last cache hit; a different link on the next hit makes
     * loadDeals show the cached page even when entries from another cached page are still on
     * screen.
     */
    private String lastCacheKey;
    /**
     * The part of redeemCount and saveUpCount that came from cached pages not yet replaced by the
     * server; handleDeals subtracts it before counting the fresh page, so cached deals are not
     * counted twice.
     */
    private int cachedRedeemCount;
    private int cachedSaveUpCount;
    // The key link (without page) of the list shown, from cache or from the server.
    private String shownCacheLink;

    /**
     * Entries that are in items only because a cached page was shown, including brand headers
     * inserted then; handleDeals removes them when the server answers, and a 304 clears this list
     * so they stay.
     */
    private List loadedDeals = new ArrayList();

    private Location location;

    /**
     * Only the section interval is set here; the view must be supplied afterwards through setView
     * or onResult.
     */
    public DealListPresenter() {
        sectionInterval = 2;
    }

    /**
     * Reset flag that indicates which section was added already
     */
    private void resetSectionFlags() {
        // Only headers among the cache-born entries reset their flag, because only those headers
        // are about to be removed from items; headers that came from the server keep their flag.
        for (Object obj : loadedDeals) {
            if (obj instanceof SectionHeader) {
                String tag = ((SectionHeader) obj).getTag();
                if ("PersonalizationDeals".equalsIgnoreCase(tag)) {
                    personalizationSectionAdded = false;
                }
                if ("MissedDeal".equalsIgnoreCase(tag)) {
                    missedSectionAdded = false;
                }
                if ("DealsCanRedeem".equalsIgnoreCase(tag)) {
                    redeemSectionAdded = false;
                }
                if ("DealsToSaveUpFor".equalsIgnoreCase(tag)) {
                    saveUpSectionAdded = false;
                }
            }
        }
    }

    /**
     * Insert some brand around interval of items
     */
    private void insertLookingMallBrands() {
        // Walks items and counts display positions: a premium deal counts as one, and ordinary
        // deals count once per row of sectionInterval. A brand header goes after the item that
        // reaches position 5, and after each later position that is a multiple of 20 (20, 40 and
        // so on). lastInsertAt stops a second insert while the position has not moved.
        int lastInsertAt = -1;
        int dealSincePreviousHeader = 0;
        // Other headers, including an inserted brand header and the footer, reset the count of
        // deals since the last header but do not move the position.
        int dealPosition = 0;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (isHeaderItem(item)) {
                if (isFeatured(item)) {
                    dealPosition++;
                }
                dealSincePreviousHeader = 0;
            } else {
                // With an interval of 2, for header, d1, d2, d3, header: d1 is at an interval and
                // its next item is a deal, so no count; d2 is off the interval after a deal, so
                // the position becomes 1; d3 is at an interval and the next item is a header, so
                // the position becomes 2.
                if (isLastOfSection(dealSincePreviousHeader % sectionInterval == 0, i)) {
                    dealPosition++;
                }
                dealSincePreviousHeader++;
            }
            //do not add brand when we do not have any new update
            if (lastInsertAt == dealPosition) {
                continue;
            }

            // The brand header is inserted right after the current item; on the next pass it is
            // seen as a header, which resets the deal count since the last header.
            if (dealPosition == 5) {
                if (!isLookingMallBrandAt(i + 1)) {
                    //remove following brand sections and add one after this item
                    removeLookingMallBrands(i);
                    SectionHeader header = new SectionHeader();
                    header.setTag("LookingMallBrand");
                    items.add(i + 1, header);
                    // Recorded among the cache-born entries too, so when a cached page is replaced
                    // the brand header placed for it is removed with it; handleDeals clears this
                    // list for server data.
                    loadedDeals.add(header);
                    AppLogger.debug("insert looking mall brand at " + dealPosition);
                }
                lastInsertAt = dealPosition;
            }

            //after the fifth deal position, we add one every 20 deal positions
            if (dealPosition > 5 && dealPosition % 20 == 0) {
                if (!isLookingMallBrandAt(i + 1)) {
                    removeLookingMallBrands(i);
                    SectionHeader header = new SectionHeader();
                    header.setTag("LookingMallBrand");
                    items.add(i + 1, header);
                    loadedDeals.add(header);
                    AppLogger.debug("insert looking mall brand at " + dealPosition);
                }
                lastInsertAt = dealPosition;
            }
        }
    }

    /**
     * Add deal section to item list
     *
     * @param dealsData fresh deal data response
     */
    private void addDealSections(DealsResponse dealsData) {
        // Deals go into a section in three steps: append its header once, find the end of that
        // section with findSectionInsertIndex, then insert the page's deals there. On the first
        // page the header is appended last, so the deals land right after it; on later pages they
        // land before the next section's header.
        int totalRedeem = dealsData.getTotal().total_dealsCanRedeem;
        List personalization = dealsData.getPersonalizationDeals();
        List dealCanRedeem = dealsData.getDealsCanRedeem();
        List dealToSaveUp = dealsData.getDealsToSaveUpFor();
        List missedDeals = dealsData.getMissedDeals();
        //load the personalization deals at top
        if (personalization != null && !personalization.isEmpty()) {
            if (!personalizationSectionAdded) {//we not append the personalization header to the same list
                SectionHeader header = new SectionHeader();
                header.setTag("PersonalizationDeals");
                header.setEnableTitle(UserManager.getInstance().isLoggedIn());
                header.setTitle(view.getContext().getString(R.string.deal_exclusively_for_you));
                items.add(header);
                loadedDeals.add(header);
                personalizationSectionAdded = true;
            }
            // For items [PersonalizationDeals header, p1, p2, DealsCanRedeem header, r1] this
            // returns 3, so new personalization deals go before the redeem header.
            int insertAt = findSectionInsertIndex("PersonalizationDeals");
            items.addAll(insertAt, personalization);
            loadedDeals.addAll(personalization);
        }

        if (dealCanRedeem != null && !dealCanRedeem.isEmpty()) {
            if (!redeemSectionAdded) { //we not append the redeem header to the same list
                SectionHeader header = new SectionHeader();
                header.setTag("DealsCanRedeem");
                header.setEnableTitle(false);
                header.setTitle(view.getContext().getString(R.string.deal_you_can_redeem_now));
                items.add(header);
                loadedDeals.add(header);
                redeemSectionAdded = true;
            }
            int insertAt = findSectionInsertIndex("DealsCanRedeem");
            items.addAll(insertAt, dealCanRedeem);
            loadedDeals.addAll(dealCanRedeem);

            // Counts every redeemable deal added so far, cached pages included, to compare with
            // the server total below.
            redeemCount = redeemCount + dealCanRedeem.size();

            // The banner setting is read from app configs saved in shared preferences; the "MY"
            // country code selects the MY flag and any other code the SG flag.
            AppConfiguration cachedConfiguration = SharePreferenceUtils.getAppConfigs(view.getContext(),
                    "App Configs Model");
            boolean shouldShowBanner = false;
            if (cachedConfiguration != null && cachedConfiguration.getPromotionLabels() != null) {
                if ("MY".equalsIgnoreCase(UserManager.getInstance().getCredentials().getCountryCode())) {
                    shouldShowBanner = cachedConfiguration.getPromotionLabels().isShowBannerForMy();
                } else {
                    shouldShowBanner = cachedConfiguration.getPromotionLabels().isShowBannerForSg();
                }
            }
            if (shouldShowBanner) {
                // The banner appears once the whole redeem section is loaded: with a total of 25
                // and pages of 20, page 1 gives 20 (no banner) and page 2 brings it to 25, so the
                // banner goes right after the last inserted redeem deal.
                if (totalRedeem > 0 && redeemCount >= totalRedeem) {
                    SectionHeader header = new SectionHeader();
                    header.setTag("eCapitaVoucherBanner");
                    items.add(insertAt + dealCanRedeem.size(), header);
                    loadedDeals.add(header);
                }
            }
        }

        if (dealToSaveUp != null && !dealToSaveUp.isEmpty()) {
            if (!saveUpSectionAdded) {//we not append the SaveUp header to the same list
                SectionHeader header = new SectionHeader();
                header.setTag("DealsToSaveUpFor");
                header.setEnableTitle(UserManager.getInstance().isLoggedIn());
                header.setTitle(view.getContext().getString(R.string.deal_to_save_up_for));
                items.add(header);
                loadedDeals.add(header);
                saveUpSectionAdded = true;
            }
            int insertAt = findSectionInsertIndex("DealsToSaveUpFor");
            items.addAll(insertAt, dealToSaveUp);
            loadedDeals.addAll(dealToSaveUp);

            saveUpCount = saveUpCount + dealToSaveUp.size();


            AppConfiguration cachedConfiguration = SharePreferenceUtils.getAppConfigs(view.getContext(),
                    "App Configs Model");
            boolean shouldShowBanner = false;
            if (cachedConfiguration != null && cachedConfiguration.getPromotionLabels() != null) {
                if ("MY".equalsIgnoreCase(UserManager.getInstance().getCredentials().getCountryCode())) {
                    shouldShowBanner = cachedConfiguration.getPromotionLabels().isShowBannerForMy();
                } else {
                    shouldShowBanner = cachedConfiguration.getPromotionLabels().isShowBannerForSg();
                }
            }
            if (shouldShowBanner) {
                // For save-up deals the banner is used only when there is nothing to redeem (total
                // 0) and all save-up deals have been loaded.
                int totalSaveUp = dealsData.getTotal().total_dealsToSaveUpFor;
                if (totalRedeem == 0 && saveUpCount >= totalSaveUp) {
                    SectionHeader header = new SectionHeader();
                    header.setTag("eCapitaVoucherBanner");
                    items.add(insertAt + dealToSaveUp.size(), header);
                    loadedDeals.add(header);
                }
            }
        }

        // Missed deals get a header with a title but no setEnableTitle call, unlike the other
        // sections.
        if (missedDeals != null && !missedDeals.isEmpty()) {
            if (!missedSectionAdded) {//we not append the MissedDeal header to the same list
                SectionHeader header = new SectionHeader();
                header.setTag("MissedDeal");
                header.setTitle(view.getContext().getString(R.string.deal_missed));
                items.add(header);
                loadedDeals.add(header);
                missedSectionAdded = true;
            }
            int insertAt = findSectionInsertIndex("MissedDeal");
            items.addAll(insertAt, missedDeals);
            loadedDeals.addAll(missedDeals);
        }
        // Brands are placed after all sections of the page are merged, so positions are counted
        // over the final order.
        insertLookingMallBrands();

        // With no next page, StarPoint and Exclusive filters end with the footer. Without a
        // category the footer is always added; with a category it is added only when the list is
        // still empty, for example when a category filter returns nothing.
        if (dealsData.getNextPage().equals("Yes")) {
            hasMore = true;
        } else {
            hasMore = false;
            if ("StarPoint".equalsIgnoreCase(filterType) || "Exclusive".equalsIgnoreCase(filterType)) {
                // This reads the category field, not the category parameter of the private
                // loadDeals.
                if (TextUtils.isEmpty(category)) {
                    if (footerItem != null) {
                        items.add(footerItem);
                        loadedDeals.add(footerItem);
                    }
                } else {
                    if (items.isEmpty()) {
                        if (footerItem != null) {
                            items.add(footerItem);
                            loadedDeals.add(footerItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Call API to load deals
     */
    private void loadDeals(DealsResponse cache, boolean isRefresh, long starBalance, String category, String mallId, String brand, String filterType) {
        // Cancelling the previous request keeps an older response from being merged into the list
        // after the filters or page have changed.
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
        loading = true;
        // The key is built from category, mall, brand, filter type and page, e.g.
        // "Deal_List_Food_M1_B1_StarPoint_2". Sort choices do not change it.
        String cacheLink = "Deal_List_" + category + "_" + mallId + "_" + brand + "_" + filterType;
        String cacheKey = cacheLink + "_" + page;
        // Stays empty when there is no cached page, so the server cannot answer 304 for a page the
        // device does not have.
        String checksum = "";
        if (cache != null) {
            AppLogger.error("Found cached : " + cacheKey);
            boolean isRefreshNewType = false;
            // A hit under a new cache link, after an earlier hit under another link, means the
            // filters changed, so the cached page is shown even if cache-born entries are still
            // present.
            if (!cacheLink.equalsIgnoreCase(lastCacheKey) && !TextUtils.isEmpty(lastCacheKey)) {
                isRefreshNewType = true;
            }
            lastCacheKey = cacheLink;
            checksum = cache.getChecksum();
            // Cached data is shown only outside a refresh, and either when no cached page is on
            // screen and page 1 is not already showing items, or when the link changed. Example:
            // after server page 1 is shown, a cached page 2 is appended; once shown, later hits
            // wait for the server.
            if (!isRefresh && ((loadedDeals.isEmpty() && !(items.size() > 0 && page == 1)) || isRefreshNewType)) {
                // Page 1 from the cache replaces the whole list; later cached pages are appended.
                if (this.page == 1) {
                    items.clear();
                }
                // The counts are taken before and after so that only the increments from this
                // cached page are stored as cached; with redeemCount 20 and a cached page of 5,
                // cachedRedeemCount rises by 5.
                int redeemBefore = redeemCount;
                int saveUpBefore = saveUpCount;
                addDealSections(cache);
                cachedRedeemCount = cachedRedeemCount + redeemCount - redeemBefore;
                cachedSaveUpCount = cachedSaveUpCount + saveUpCount - saveUpBefore;
                shownCacheLink = cacheLink;
                AppLogger.error("Show data cached : " + cacheKey + " with " + loadedDeals.size() + "/" + items.size());
                view.showDeals();
                // An empty list shows the empty container, but a page-1 list holding only the
                // footer counts as not empty here.
                if (!isOnlyFooterShown()) {
                    if (items.size() == 0) { //show loading if list is empty
                        view.setEmptyContainerVisible(true);
                    }
                }
            }
            // A page cached under another mall or brand than the list shown is not what the
            // member sees, so its checksum is not sent as current.
            if (!cacheLink.equalsIgnoreCase(shownCacheLink)) {
                checksum = "";
            }
        }
        String credential = UserManager.getInstance().getCredentials().getAuthToken();
        String customerId = UserManager.getInstance().getCredentials().getCustomerId();
        String cCode = UserManager.getInstance().getCredentials().getCountryCode();
        // The same timestamp goes into the request and into the signature, so both must use this
        // one value.
        long timestamp = System.currentTimeMillis();
        DealSearchRequest request = new DealSearchRequest();
        request.setCustomerNumber(customerId);
        request.setCountryCode(cCode);
        request.setPage(this.page);
        request.setSortBy(sortField);
        request.setSize(pageSize);
        request.setOrderBy(sortOrder);
        request.setLastChecksum(checksum);
        request.setForceRefresh(isRefresh);
        request.setStarPoint(starBalance);
        request.setRequestTimestamp(timestamp);
        //filter by mall
        if (!TextUtils.isEmpty(mallId)) {
            // Multiple values are joined by the literal text "(,)"; Pattern.quote stops it from
            // being read as a regex, so "M1(,)M2" becomes ["M1", "M2"].
            request.setFilterByMall(mallId.split(Pattern.quote("(,)")));
        }
        //filter by brand
        if (!TextUtils.isEmpty(brand)) {
            request.setFilterByBrand(brand.split(Pattern.quote("(,)")));
        }
        //filter by category
        if (!TextUtils.isEmpty(category)) {
            request.setFilterByCategory(category.split(Pattern.quote("(,)")));
        }

        // The device location is sent only when sorting by distance; with no location stored, a
        // distance sort goes out without it.
        if (location != null) {
            if ("Distance".equalsIgnoreCase(sortField)) {
                GeoLocation geo = new GeoLocation();
                geo.setLat(location.getLatitude());
                geo.setLng(location.getLongitude());
                request.setFilterByNearMe(geo);
            }
        }
        request.setFilterByOtherCriteria(filterType);
        // The signature is the hash of these values concatenated in this order, with no
        // separators; changing the order or any sent value changes the signature.
        String source = customerId + starBalance + page + pageSize + sortField + cCode + credential + timestamp;
        request.setSignature(HashUtils.hash(source));

        // The response is delivered on the main thread, so the callbacks below may touch the view
        // and items directly.
        requestSubscription = ApiServices.getHomeContentApi().getDeals(credential, request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   // After onRetry has dropped the view, an error is ignored
                                   // entirely, including the loading flag.
                                   if (view != null) {
                                       loading = false;
                                       view.hideLoading();
                                       if (e instanceof HttpException) {
                                           int responseCode = ((HttpException) e).code();
                                           // A 304 means the page matches the checksum sent, so
                                           // the cached page on screen is kept. On refresh the old
                                           // page and hasMore come back; otherwise the cache-born
                                           // entries are made permanent by clearing their
                                           // tracking, and hasMore keeps the value set when the
                                           // cached page was shown.
                                           if (responseCode == 304) {//data has not change from last refresh request
                                               view.stopRefreshing();
                                               if (isRefresh) {//go back to request page
                                                   page = previousPage;
                                                   hasMore = previousHasMore;
                                                   return;
                                               }
                                               loadedDeals.clear();
                                               cachedRedeemCount = 0;
                                               cachedSaveUpCount = 0;
                                               // The page advances only when something is shown, so
                                               // the next load asks for the page after the cached
                                               // one.
                                               if (!items.isEmpty()) {
                                                   page = page + 1;
                                               }
                                               return;
                                           }
                                       }
                                       // Any other failure of a refresh also puts back the saved
                                       // page and hasMore, so paging continues where it was before
                                       // the refresh.
                                       if (isRefresh) {//go back to request page
                                           page = previousPage;
                                           hasMore = previousHasMore;
                                       }
                                       // No-network and timeout errors show their own dialogs;
                                       // other errors are read from the response body.
                                       if (NetworkErrorUtils.isNoNetworkError(e)) {
                                           view.stopRefreshing();
                                           CommonDialogs.showNoNetworkDialog(view.getContext());
                                       } else if (e instanceof SocketTimeoutException) {
                                           view.stopRefreshing();
                                           CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                                       } else {
                                           String errorBody = NetworkErrorUtils.readErrorBody(e);
                                           if (!TextUtils.isEmpty(errorBody)) {
                                               try {
                                                   Gson gson = new Gson();
                                                   ErrorResponse error = GsonInstrumentation.fromJson(gson, errorBody, ErrorResponse.class);
                                                   // Error code 128036 is only logged, with no dialog;
                                                   // any other parsed code shows the generic failure
                                                   // dialog, and a body that cannot be parsed falls
                                                   // back to showError.
                                                   if (error.getErrorCode() == 128036) {
                                                       AppLogger.error("Get Deal List : Reach API rate limit");
                                                   } else {
                                                       CommonDialogs.showGenericFailDialog((AppCompatActivity) view.getContext());
                                                   }
                                                   view.stopRefreshing();
                                               } catch (Exception ex) {
                                                   AppLogger.errorWithException("error", ex);
                                                   view.showError(e.getMessage());
                                               }
                                           } else {
                                               view.showError(e.getMessage());
                                           }
                                       }
                                   }
                               }

                               @Override
                               public void onNext(Object data) {
                                   handleDeals((DealsResponse) data);
                               }

                               /**
                                * Handle new data from server
                                * @param dealsResponse deal data response
                                */
                               public void handleDeals(DealsResponse dealsResponse) {
                                   // Steps run in this order: save the response to the cache, drop
                                   // counts and entries from the cached page, reset the list for
                                   // page 1 or a refresh, merge the fresh page, then advance
                                   // paging.
                                   loading = false;
                                   view.hideLoading();
                                   if (dealsResponse != null) {
                                       Gson gson = new Gson();
                                       String userJson = GsonInstrumentation.toJson(gson, dealsResponse);
                                       AppLogger.error("Save data e-voucher to cache");
                                       // The whole response is stored as JSON under the page key
                                       // that loadCachedDeals builds from the same filters, so the
                                       // next visit can show it first.
                                       AuthManager.getInstance().getCache().put(cacheKey, userJson);
                                       shownCacheLink = cacheLink;
                                       // Counts from a cached page leave together with its entries.
                                       redeemCount = redeemCount - cachedRedeemCount;
                                       saveUpCount = saveUpCount - cachedSaveUpCount;
                                       cachedRedeemCount = 0;
                                       cachedSaveUpCount = 0;
                                       // A refresh or page 1 starts from an empty list, with all
                                       // section flags and counters cleared, so headers and
                                       // banners are rebuilt from this response.
                                       if (isRefresh || page == 1) {
                                           items.clear();
                                           personalizationSectionAdded = false;
                                           saveUpSectionAdded = false;
                                           redeemSectionAdded = false;
                                           missedSectionAdded = false;
                                           redeemCount = 0;
                                           saveUpCount = 0;
                                       }
                                       // Entries shown from the cache are removed before the fresh
                                       // page is merged; otherwise the same deals would appear
                                       // twice.
                                       if (!loadedDeals.isEmpty()) {
                                           AppLogger.error("Star remove page data cached : " + cacheKey + " - total  " + items.size());
                                           // Must run before the clear below, since it reads the
                                           // cache-born list to find which section headers are
                                           // going away.
                                           resetSectionFlags();//we must reset the flags
                                           items.removeAll(loadedDeals);
                                           AppLogger.error("End remove page data cached : " + cacheKey + " - total  " + items.size());
                                           loadedDeals.clear();
                                       }
                                       // addDealSections records what it adds in loadedDeals;
                                       // clearing it right after means server entries are never
                                       // removed as cache data later.
                                       addDealSections(dealsResponse);
                                       AppLogger.error("Show new data cached count " + loadedDeals.size());
                                       loadedDeals.clear();
                                       AppLogger.error("Clear current page : " + cacheKey + " cached");
                                       view.showDeals();
                                       // addDealSections has already set hasMore; the page number
                                       // moves forward here only when the server reports a next
                                       // page.
                                       if (dealsResponse.getNextPage().equals("Yes")) {
                                           page++;
                                           hasMore = true;
                                       } else {
                                           hasMore = false;
                                       }
                                       if (items != null && !items.isEmpty()) {
                                           view.stopRefreshing();
                                       } else {
                                           // An empty list shows the empty state only when
                                           // filtered is set through setFiltered; otherwise
                                           // the loading indicator stays.
                                           if (filtered) {
                                               //empty data and no more result, show empty state for the whole screen
                                               view.showEmptyState();
                                           } else {
                                               view.setEmptyContainerVisible(true);//show loading if list is empty
                                               view.stopRefreshing();
                                           }
                                       }
                                   } else {
                                       // A null response shows a fixed message from resources
                                       // instead of an error body.
                                       view.showError(view.getContext().getString(R.string.home_no_all_deals));
                                   }
                               }
                           }
                );
    }

    /**
     * Find index to insert for a section tag name
     *
     * @param section tag name
     */
    private int findSectionInsertIndex(String section) {
        // Walks items to the first known section header after the header tagged section and
        // returns its index, so new deals go at the end of that section. With no later section it
        // returns the list size, or the last index when the list ends with a brand header.
        List sectionList = Arrays.asList(sectionNames);
        ListIterator listIterator = items.listIterator();
        int firstIndex = 0;
        boolean foundTheSameSection = false;
        while (listIterator.hasNext()) {
            Object item = listIterator.next();
            if (item instanceof SectionHeader) {
                SectionHeader header = (SectionHeader) item;

                // This contains check compares tags case-sensitively, while the match against
                // section below ignores case.
                if (sectionList.contains(header.getTag())) {
                    //if the next section after the matching one is found, return its index
                    String tagName = header.getTag();
                    if (section.equalsIgnoreCase(tagName)) {
                        foundTheSameSection = true;
                    } else if (foundTheSameSection) {
                        // When a brand header sits right before the next section, its index is
                        // returned so the new deals go before the brand and the brand stays next
                        // to the section boundary.
                        int index = firstIndex - 1;
                        if (index >= 0 && isLookingMallBrandAt(index)){
                            return index;
                        }
                        return firstIndex;
                    }
                }

            }
            firstIndex++;
        }

        if (items.size() - 1 >= 0 && isLookingMallBrandAt(items.size() - 1)){
            return items.size() - 1;
        }

        return items.size();
    }

    /**
     * Check if current index is the last of section by sectionInterval or current position at that interval
     * If next position is header always consider as last of section
     *
     * @param atInterval   position round by section interval
     * @param itemPosition position of this run in list
     */
    private boolean isLastOfSection(boolean atInterval, int itemPosition) {
        // Returns true when the item is the last in the list or the next item is a header. Off the
        // interval, it also returns true when the previous item is a deal, which closes a row of
        // two; otherwise it returns false.
        Object nextItem = null;
        if (itemPosition + 1 < this.items.size()) {
            nextItem = this.items.get(itemPosition + 1);
        }

        if (nextItem == null) {
            AppLogger.debug("isLastOfSection has no next item");
            return true;
        }

        Object prevItem = null;
        if (itemPosition - 1 >= 0) {
            prevItem = this.items.get(itemPosition - 1);
        }

        // Both parts come down to whether the next item is a header, whatever atInterval is.
        if ((atInterval && isHeaderItem(nextItem)) || (!atInterval && isHeaderItem(nextItem))) {
            return true;
        } else if (prevItem != null) {
            if (!atInterval && prevItem instanceof MainDealModel) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if this item is a header
     *
     * @param deal the item to check
     * @return true if current item is a header
     */
    private boolean isHeaderItem(Object deal) {
        //header are section header and featured item
        return !(deal instanceof MainDealModel) || isFeatured(deal);
    }

    /**
     * Check if we show only footer if true we must show loading state instead of empty state
     *
     * @return true if the list has only footer item
     */
    private boolean isOnlyFooterShown() {
        // Only page 1 is considered; on later pages this always returns false.
        return page == 1 ? (items.size() == 1 && items.get(0) instanceof FilteredSectionModel) : false;
    }

    /**
     * Is premium deal item
     *
     * @param item the deal to check
     * @return true if deal is featured deal
     */
    private boolean isFeatured(Object item) {
        // A premium deal counts as a header item for positioning, so it takes a full position of
        // its own.
        return item instanceof MainDealModel ? ((MainDealModel) item).isPremium() : false;
    }

    /**
     * Check if there is looking mall brand at index
     *
     * @param position to check brand header
     * @return true if header at position is looking mall brand
     */
    private boolean isLookingMallBrandAt(int position) {
        // Positions at or past the end return false; callers pass only non-negative indexes.
        boolean found = false;
        if (position < this.items.size()) {
            if (this.items.get(position) instanceof SectionHeader) {
                if ("LookingMallBrand".equalsIgnoreCase(((SectionHeader) this.items.get(position)).getTag())) {
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * Load deals from cache
     *
     * @param filterKey        the category, mall and brand to load deal
     * @param filterType       the filter type to load deal
     * @param dealResponseCode receives the cached deals or an error
     */
    private void loadCachedDeals(String filterKey, String filterType, MaybeEmitter dealResponseCode) {
        // Builds the same key as the private loadDeals ("Deal_List_" + category_mall_brand + "_" +
        // filterType + "_" + page), so it finds the page that handleDeals saved.
        String cacheLink = "Deal_List_" + filterKey + "_" + filterType;
        String cacheKey = cacheLink + "_" + page;
        DealsResponse dealsResponse = null;
        if (AuthManager.getInstance().getCache().get(cacheKey) != null) {
            AppLogger.error("detect data cache for : " + cacheKey);
            Gson gson = new Gson();
            String userJson = AuthManager.getInstance().getCache().get(cacheKey);
            dealsResponse = GsonInstrumentation.fromJson(gson, userJson, DealsResponse.class);
        }
        if (dealsResponse != null) {
            // Success passes the parsed page on; a missing entry becomes an error, which
            // fetchDeals turns into a request with no cached data.
            dealResponseCode.onSuccess(dealsResponse);
        } else {
            dealResponseCode.onError(new Exception());
        }
        // A Maybe ends at its first terminal event, so this call has no effect after onSuccess or
        // onError.
        dealResponseCode.onComplete();
    }

    /**
     * Remove LookingMallBrand in items from position
     *
     * @param since from position to remove
     */
    private void removeLookingMallBrands(int since) {
        // Matches are collected first and removed together, so indexes do not shift while the loop
        // is still reading items.
        List brands = new ArrayList();
        for (int i = since; i < items.size(); i++) {
            Object obj = items.get(i);
            if (obj instanceof SectionHeader) {
                SectionHeader header = (SectionHeader) obj;
                if ("LookingMallBrand".equalsIgnoreCase(header.getTag())) {
                    AppLogger.debug("remove looking mall brand at " + i);
                    brands.add(header);
                }
            }
        }
        if (!brands.isEmpty()) {
            items.removeAll(brands);
        }
    }

    /**
     * Reads the cached page on a computation thread and continues on the main thread. A hit calls
     * loadDeals with the cached page, a miss calls it with null, and both return early once the
     * view has been released. This way the network request always follows the cache lookup for the
     * same filters.
     */
    private void fetchDeals(boolean isRefresh, long starBalance, String category, String mallId, String brand, String filterType) {
        Maybe.create((MaybeEmitter<Object> e) -> loadCachedDeals(category + "_" + mallId + "_" + brand, filterType, e))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        cacheSubscription = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        loadDeals(null, isRefresh, starBalance, category, mallId, brand, filterType);
                    }

                    public void onDealsLoaded(DealsResponse data) {
                        if (view == null) {
                            return;
                        }
                        loadDeals(data, isRefresh, starBalance, category, mallId, brand, filterType);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(Object item) {
                        onDealsLoaded((DealsResponse) item);
                    }
                });
    }

    /**
     * Cancel any requested call and release the view
     */
    @Override
    public void onRetry() {
        // Both pipelines are stopped before the view is dropped, so no pending callback from them
        // reaches the released view.
        if (cacheSubscription != null) {
            cacheSubscription.dispose();
        }
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public String getSortOrder() {
        return sortOrder;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setView(DealScreenView view) {
        this.view = view;
    }

    @Override
    public void setFilterType(String filterType, String mallId) {
        this.filterType = filterType;
        // The mall id is taken only for the "mall" filter type; other types keep the mall id
        // already set.
        if ("mall".equalsIgnoreCase(filterType)) {
            this.mallId = mallId;
        }
    }

    @Override
    public void setSortType(String sortType) {
        // isFilterShown reports this flag, so it becomes true on the first sort choice and stays
        // true.
        sortFieldSet = true;
        sortField = sortType;
    }

    @Override
    public String getBrand() {
        return keyword;
    }

    @Override
    public void loadDeals(boolean isRefresh) {
        // Returns early when there are no more pages, which is why refresh sets hasMore to true
        // before a refresh load.
        if (!hasMore) {
            return;
        }
        view.showLoading();
        fetchDeals(isRefresh, UserManager.getInstance().getStarBalance(), category, mallId, keyword, filterType);
    }

    @Override
    public void setCategory(String category) {
        // "all" in any letter case means no category filter and is stored as an empty string.
        this.category = "all".equalsIgnoreCase(category) ? "" : category;
    }

    @Override
    public Location getLastLocation() {
        return location;
    }

    @Override
    public String getSortType() {
        return sortField;
    }

    @Override
    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    @Override
    public String getFilterType() {
        return filterType;
    }

    @Override
    public void setFooterItem(FilteredSectionModel footerItem) {
        this.footerItem = footerItem;
    }

    @Override
    public void clearFilters() {
        // The category and sort settings are left unchanged.
        keyword = "";
        mallId = "";
        filterType = "";
    }

    @Override
    public void setLastLocation(Location location) {
        this.location = location;
    }

    @Override
    public String getMallId() {
        return mallId;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public boolean isFilterShown() {
        return sortFieldSet;
    }

    @Override
    public void setBrandAndMall(String brand, String mallId) {
        this.keyword = brand;
        this.mallId = mallId;
    }

    @Override
    public List getItems() {
        return items;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void refresh() {
        // The saved page is what a failed refresh or a 304 restores in the request callbacks.
        if (previousPage != this.page) {//we store previous value so that if the refresh call fails we can return to the correct page.
            previousPage = page;
        }
        // This does not fetch; loadDeals(true) then starts the request from page 1.
        page = 1;

        // hasMore is forced true so loadDeals is not skipped, and the old value comes back if the
        // refresh fails or returns 304.
        previousHasMore = hasMore;
        hasMore = true;
    }

    @Override
    public void onResult(Object result) {
        // The result object must be a DealScreenView, or the cast throws.
        setView((DealScreenView) result);
    }
}
