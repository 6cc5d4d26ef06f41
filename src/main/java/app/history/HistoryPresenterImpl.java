/*
 * Turns the member's paged activity history into one display list of month headers and entries for
 * a tab view, using a local cache to show a page before the server replies. loadHistory looks up
 * the page in the cache, shows it at once when allowed, then requests the same page from the
 * server with the cached checksum. The server result replaces the cached rows; parseHistory maps
 * raw entries to typed models with item codes, and insertMonthHeaders adds headers. items,
 * cachedItems, page, currentMonth, hasMore and fetchedCount carry state across calls and
 * callbacks. Nothing loads until onResult attaches a view.
 */
package app.history;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zalverio.app.capitastar.module.history.model.ActivityBaseModel;
import com.zalverio.app.capitastar.module.history.model.HistoryECapitaVoucherModel;
import com.zalverio.app.capitastar.module.history.model.HistoryDranoToModel;
import com.zalverio.app.capitastar.module.history.model.HistoryPaymentModel;
import com.zalverio.app.capitastar.module.history.model.HistoryReceiptModel;
import com.zalverio.app.capitastar.module.history.model.HistoryRequestModel;
import com.zalverio.app.capitastar.module.history.model.HistorySyncModel;
import com.zalverio.app.capitastar.module.history.model.TitleModel;
import com.zalverio.app.capitastar.module.history.view.HistoryTabView;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import auth.AuthManager;
import app.logging.AppLogger;
import rx.android.schedulers.AndroidSchedulers;
import app.network.errors.NetworkErrorUtils;
import rx.schedulers.Schedulers;
import hashing.HashUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import rx.Subscription;
import rx.Subscriber;

public class HistoryPresenterImpl implements HistoryPresenter {
    /**
     * The list handed out by getItems; it mixes TitleModel headers and ActivityBaseModel entries
     * in display order.
     */
    private List items = new ArrayList<>();
    /**
     * Rows, headers included, appended from the cache and still waiting to be replaced by the
     * server's copy of that page; empty means no cached page is awaiting replacement.
     */
    private List cachedItems;
    private HistoryTabView view;
    private Subscription subscription;

    /**
     * Index of the next page to fetch; it advances only after server entries are added or a 304
     * confirms the cached page.
     */
    private int page = 0;
    private final int PAGE_SIZE = 20;
    /**
     * Month label in "MMM yyyy" form of the last entry already in items, so a page continuing that
     * month gets no repeated header.
     */
    private String currentMonth;
    private boolean hasMore = true;
    /**
     * Raw size of the last parsed JSON array, counted before unknown or unmatched entries are
     * dropped.
     */
    private int fetchedCount;

    public HistoryPresenterImpl() {
        cachedItems = new ArrayList();
    }

    /**
     * Reads the cache again by the same key; the caller has already checked that the stored value
     * is non-null.
     */
    private HistorySyncModel readCachedPage(String pageKey) {
        String json = AuthManager.getInstance().getCache().get(pageKey);
        return GsonInstrumentation.fromJson(new Gson(), json, HistorySyncModel.class);
    }

    /**
     * Maps each element of a JSON array to a typed model chosen by its historyType and sets an
     * item type code from its type, status and the requested category; unknown history types and
     * entries whose code stays zero are left out.
     */
    private List parseHistory(String json, String type) {
        List listHistory = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            JsonArray array = (JsonArray) parser.parse(json);
            // Set before filtering, so a page of 20 raw entries with 3 dropped still reports 20;
            // if parsing fails before this line, the value from the previous call remains.
            fetchedCount = array.size();
            //parse data
            for (int i = 0; i < array.size(); i++) {
                JsonObject mData = array.get(i).getAsJsonObject();

                // An element without historyType throws here, which ends the loop through the
                // catch below.
                String historyType = mData.get("historyType").getAsString();
                if ("Receipt".equalsIgnoreCase(historyType)) {
                    HistoryReceiptModel receiptModel = GsonInstrumentation.fromJson(new Gson(), mData, HistoryReceiptModel.class);

                    if ("pendingReceipt".equalsIgnoreCase(receiptModel.getReceiptType())) {
                        receiptModel.setItemType(2);
                    } else if ("approvedReceipt".equalsIgnoreCase(receiptModel.getReceiptType())) {
                        receiptModel.setItemType(3);
                    } else if ("discardedReceipt".equalsIgnoreCase(receiptModel.getReceiptType())) {
                        receiptModel.setItemType(4);
                    } else if ("pendingAppeal".equalsIgnoreCase(receiptModel.getReceiptType())) {
                        receiptModel.setItemType(5);
                    } else if ("acceptedAppeal".equalsIgnoreCase(receiptModel.getReceiptType())) {
                        receiptModel.setItemType(6);
                    } else if ("discardedAppeal".equalsIgnoreCase(receiptModel.getReceiptType())) {
                        receiptModel.setItemType(7);
                    } else if ("notEligible".equalsIgnoreCase(receiptModel.getReceiptType())) {
                        receiptModel.setItemType(8);
                    }
                    // A receipt type matching none of the seven names keeps the model's existing
                    // item type and is dropped when that is zero.
                    if (receiptModel.getItemType() != 0) {
                        listHistory.add(receiptModel);
                    }
                } else if ("Voucher".equalsIgnoreCase(historyType)) {
                    HistoryDranoToModel dranoToModel = GsonInstrumentation.fromJson(new Gson(), mData, HistoryDranoToModel.class);
                    // A SUCCESS voucher gets a code only in the StarDollar or Voucher category; in
                    // any other category it keeps the model's existing item type.
                    if ("SUCCESS".equalsIgnoreCase(dranoToModel.getStatus())) {
                        if ("StarDollar".equalsIgnoreCase(type)) {
                            dranoToModel.setItemType(28);
                        } else if ("Voucher".equalsIgnoreCase(type)) {
                            dranoToModel.setItemType(11);
                        }
                    } else if ("USED".equalsIgnoreCase(dranoToModel.getStatus())) {
                        dranoToModel.setItemType(12);
                    } else if ("EXPIRED".equalsIgnoreCase(dranoToModel.getStatus())) {
                        dranoToModel.setItemType(13);
                    }
                    if (dranoToModel.getItemType() != 0) {
                        listHistory.add(dranoToModel);
                    }
                } else if ("eCapitaVoucher".equalsIgnoreCase(historyType) || "StarDollarConversion".equalsIgnoreCase(historyType) || "GiftECVByStarDollar".equalsIgnoreCase(historyType)) {
                    HistoryECapitaVoucherModel eCapitaVoucherModel = GsonInstrumentation.fromJson(new Gson(), mData, HistoryECapitaVoucherModel.class);
                    // In the StarDollar category every entry of these three history types gets
                    // code 1, whatever its status or payment method.
                    if ("StarDollar".equalsIgnoreCase(type)) {
                        eCapitaVoucherModel.setItemType(1);
                    } else {
                        // Example: status SUCCESS with payment method ECV_AWARDING gives 27;
                        // SUCCESS with one of the first five methods but a transaction type
                        // matching neither name gets no code here.
                        if ("SUCCESS".equalsIgnoreCase(eCapitaVoucherModel.getStatus())) {
                            if ("StarPay".equalsIgnoreCase(eCapitaVoucherModel.getPaymentMethod())
                                    || "DBS_PAYLAH".equalsIgnoreCase(eCapitaVoucherModel.getPaymentMethod())
                                    || "ENETS".equalsIgnoreCase(eCapitaVoucherModel.getPaymentMethod())
                                    || "GIFT_STAR_DOLLAR".equalsIgnoreCase(eCapitaVoucherModel.getPaymentMethod())
                                    || "PAYNOW".equalsIgnoreCase(eCapitaVoucherModel.getPaymentMethod())) {
                                if ("e-CapitaVoucher SelfUse".equalsIgnoreCase(eCapitaVoucherModel.getTransactionType())) {
                                    eCapitaVoucherModel.setItemType(14);
                                } else if ("e-CapitaVoucher Gift".equalsIgnoreCase(eCapitaVoucherModel.getTransactionType())) {
                                    eCapitaVoucherModel.setItemType(15);
                                }
                            } else if ("STAR$_REDEMPTION".equalsIgnoreCase(eCapitaVoucherModel.getPaymentMethod())) {
                                eCapitaVoucherModel.setItemType(16);
                            } else if ("ECV_AWARDING".equalsIgnoreCase(eCapitaVoucherModel.getPaymentMethod())) {
                                eCapitaVoucherModel.setItemType(27);
                            } else if ("UOB_CONVERSION".equalsIgnoreCase(eCapitaVoucherModel.getPaymentMethod())
                                    || "PARTNER_CONVERSION".equalsIgnoreCase(eCapitaVoucherModel.getPaymentMethod())
                                    || "DBS_CONVERSION".equalsIgnoreCase(eCapitaVoucherModel.getPaymentMethod())) {
                                eCapitaVoucherModel.setItemType(14);
                            }

                        } else if ("USED".equalsIgnoreCase(eCapitaVoucherModel.getStatus())) {
                            eCapitaVoucherModel.setItemType(17);
                        } else if ("VOIDED".equalsIgnoreCase(eCapitaVoucherModel.getStatus())) {
                            eCapitaVoucherModel.setItemType(26);
                        } else if ("EXPIRED".equalsIgnoreCase(eCapitaVoucherModel.getStatus())) {
                            eCapitaVoucherModel.setItemType(18);
                        } else if ("BLOCKED".equalsIgnoreCase(eCapitaVoucherModel.getStatus())) {
                            eCapitaVoucherModel.setItemType(19);
                        } else if ("GIFT ACCEPTED".equalsIgnoreCase(eCapitaVoucherModel.getStatus())) {
                            eCapitaVoucherModel.setItemType(20);
                        } else if ("ACCEPT GIFT".equalsIgnoreCase(eCapitaVoucherModel.getStatus())) {
                            eCapitaVoucherModel.setItemType(21);
                        }
                    }

                    if (eCapitaVoucherModel.getItemType() != 0) {
                        listHistory.add(eCapitaVoucherModel);
                    }
                } else if ("ReserveParkingLot".equalsIgnoreCase(historyType)) {
                    // These payment-style history types are always added, each with a fixed code.
                    HistoryPaymentModel paymentModel = GsonInstrumentation.fromJson(new Gson(), mData, HistoryPaymentModel.class);
                    paymentModel.setItemType(10);
                    listHistory.add(paymentModel);
                } else if ("DBSPAYLAH".equalsIgnoreCase(historyType)) {
                    HistoryPaymentModel paymentModel = GsonInstrumentation.fromJson(new Gson(), mData, HistoryPaymentModel.class);
                    paymentModel.setItemType(9);
                    listHistory.add(paymentModel);
                } else if ("PURCHASE_ECV_BY_DBSPAYLAH".equalsIgnoreCase(historyType)) {
                    HistoryPaymentModel paymentModel = GsonInstrumentation.fromJson(new Gson(), mData, HistoryPaymentModel.class);
                    paymentModel.setItemType(24);
                    listHistory.add(paymentModel);
                } else if ("NETSPay".equalsIgnoreCase(historyType)) {
                    HistoryPaymentModel paymentModel = GsonInstrumentation.fromJson(new Gson(), mData, HistoryPaymentModel.class);
                    paymentModel.setItemType(23);
                    listHistory.add(paymentModel);
                } else if ("StarPay".equalsIgnoreCase(historyType)) {
                    HistoryPaymentModel paymentModel = GsonInstrumentation.fromJson(new Gson(), mData, HistoryPaymentModel.class);
                    // The card type is compared with the name of a CardBrand enum constant for
                    // code 29; a STARDOLLAR card gives 30 and any other card 22.
                    if (StarPayCardUtils.CardBrand.PAYNOW.name().equalsIgnoreCase(paymentModel.getCardType())) {
                        paymentModel.setItemType(29);
                    } else if ("STARDOLLAR".equalsIgnoreCase(paymentModel.getCardType())) {
                        paymentModel.setItemType(30);
                    } else {
                        paymentModel.setItemType(22);
                    }
                    listHistory.add(paymentModel);
                } else if ("Award".equalsIgnoreCase(historyType) || "SHOPEEPAY".equalsIgnoreCase(historyType) || "SHOPBACKPAY".equalsIgnoreCase(historyType)) {
                    HistoryPaymentModel paymentModel = GsonInstrumentation.fromJson(new Gson(), mData, HistoryPaymentModel.class);
                    paymentModel.setItemType(25);
                    listHistory.add(paymentModel);
                } else if ("CVToStarDollar".equalsIgnoreCase(historyType)) {
                    HistoryPaymentModel paymentModel = GsonInstrumentation.fromJson(new Gson(), mData, HistoryPaymentModel.class);
                    paymentModel.setItemType(31);
                    listHistory.add(paymentModel);
                }
            }
        } catch (Exception e) {
            // Parsing stops at the first failing element, but the entries built before it are
            // still returned.
            AppLogger.errorWithException("Error", e);
        }
        return listHistory;
    }

    /**
     * Clears the marker on the current last row and refreshes that row, so only the final row
     * carries it once new rows are appended; it does nothing on an empty list or when the last row
     * is a header.
     */
    private void clearLastItemLoading() {
        if (items.isEmpty()) return;
        Object last = items.get(items.size() - 1);
        if (last instanceof ActivityBaseModel) {
            ActivityBaseModel model = (ActivityBaseModel) last;
            if (model.isLastItemUpdated()) {
                model.setLastItemUpdated(false);
                if (view != null) {
                    //update UI
                    view.refreshItem(items.size() - 1);
                }
            }
        }
    }

    /**
     * Must follow an addAll of a non-empty section, because it reads the last element without
     * checking for an empty list.
     */
    private void markLastItemLoading() {
        if (items.get(items.size() - 1) instanceof ActivityBaseModel) {
            ((ActivityBaseModel) items.get(items.size() - 1)).setLastItemUpdated(true);
        }
    }

    /**
     * Cancels the running request and detaches the view; pending callbacks and later loadHistory
     * calls then return early until onResult attaches a view again.
     */
    @Override
    public void onRetry() {

        if (subscription != null) {
            subscription.unsubscribe();
        }
        view = null;
    }

    /**
     * @param category    activity category
     * @param isForce     force refresh
     * @param isPullDown force reload all data from server
     */
    @Override
    public void loadHistory(String category, boolean isForce, boolean isPullDown) {
        // Runs before the view check, so any earlier request is cancelled even when no view is
        // attached.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        // Either flag restarts from the first page
        boolean reloadAll = isForce || isPullDown;
        int currentPage = reloadAll ? 0 : page;
        // Example: category "Voucher" at page 3 with neither flag reads key "Activity_Voucher_3".
        String pageKey = "Activity_" + category + "_" + currentPage;
        Object localData = AuthManager.getInstance().getCache().get(pageKey);
        String checksum = "";
        HistorySyncModel syncHistoryModel;
        List tempData;
        if (localData != null) {
            AppLogger.error("Show cached history : " + pageKey + " page  " + currentPage + " current page : " + page);
            syncHistoryModel = readCachedPage(pageKey);
            // The stored checksum is sent below as lastChecksum; an HTTP 304 reply is then handled
            // in onError as no change.
            checksum = syncHistoryModel.getChecksum();
            // Cached rows are shown only when paging forward and no earlier cached page still
            // awaits replacement; on a reload the checksum is still sent, but nothing is shown
            // from the cache.
            if (!reloadAll && cachedItems.isEmpty()) {
                tempData = parseHistory(GsonInstrumentation.toJson(new Gson(), syncHistoryModel.getData()), category);
                if (!tempData.isEmpty()) {
                    AppLogger.error("Add cached data page " + currentPage);
                    List wrappedSection = insertMonthHeaders(tempData, currentMonth);
                    // currentMonth moves to the last entry's month only after the headers were
                    // built against the old value.
                    currentMonth = DateUtils.convertDateFormat(((ActivityBaseModel) tempData.get(tempData.size() - 1)).getCreatedDate(), "MMM yyyy");
                    clearLastItemLoading();
                    items.addAll(wrappedSection);
                    markLastItemLoading();
                    // Recorded so the server result can remove exactly these rows, headers
                    // included; page is not advanced here.
                    cachedItems.addAll(wrappedSection);
                    // As in handleResult, the raw array size decides.
                    hasMore = fetchedCount == PAGE_SIZE;
                }
                // Called even when the cached page parsed to no entries.
                view.updateList();
            }
        }

        String memberNumber = "";
        String countryCode = "";
        String token = "";

        UserManager userManager = UserManager.getInstance();
        // Without credentials the request goes out with empty member number, token and country
        // code.
        if (userManager != null && userManager.getCredentials() != null) {
            memberNumber = userManager.getCredentials().memberNo;
            token = userManager.getCredentials().fToken;
            countryCode = userManager.getCredentials().getCountryCode();
        }
        HistoryRequestModel historyRequestModel = new HistoryRequestModel();
        // An empty or null category leaves the history type unset.
        if (!TextUtils.isEmpty(category)) {
            historyRequestModel.setHistoryType(category);
        }
        historyRequestModel.setMemberNumber(memberNumber);
        long time = System.currentTimeMillis();
        historyRequestModel.setRequestTimestamp(time);
        // Hashes member number, token and time concatenated; category and paging values are not
        // part of it.
        String signature = HashUtils.hash(memberNumber + token + time);
        historyRequestModel.setSignature(signature);
        historyRequestModel.setCountryCode(countryCode);
        // Only isForce reaches the server; isPullDown only resets the page to 0.
        historyRequestModel.setForceRefresh(isForce);
        historyRequestModel.setLastChecksum(checksum);
        // start is an offset in entries: page 2 gives start 40 with limit 20.
        historyRequestModel.setStart(currentPage * PAGE_SIZE);
        historyRequestModel.setLimit(PAGE_SIZE);

        // Copied into a final local for use inside the anonymous subscriber.
        final boolean isReload = reloadAll;
        subscription = ApiServices.getHistoryApi().getHistory(token, historyRequestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HistorySyncModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        view.hideProgressBar();
                        view.setLoading(false);
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            AppLogger.error("Get History : No Change" + code);
                            if (code == 304) {
                                // Not modified: drop the cached markers and move to the next page
                                if (!isReload && !items.isEmpty() && !cachedItems.isEmpty()) {
                                    cachedItems.clear();
                                    page++;
                                }
                                return;
                            }
                        }

                        // Dialogs use view.getContext(); the timeout and generic dialogs cast it
                        // to AppCompatActivity, which throws for any other context.
                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                        } else if (e instanceof SocketTimeoutException) {
                            CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                        } else {
                            ErrorResponse item = NetworkErrorUtils.parseApiError(e);
                            if (item != null && item.getErrorCode() == 128036) {
                                // API rate limit reached, no error dialog
                                AppLogger.error("Get History : Reach API rate limit");
                            } else {
                                CommonDialogs.showGenericFailDialog((AppCompatActivity) view.getContext());
                            }
                        }
                    }

                    @Override
                    public void onNext(HistorySyncModel historySyncModel) {
                        handleResult(historySyncModel);
                    }

                    private void handleResult(HistorySyncModel syncHistoryModel) {
                        if (view == null) return;
                        String responseBody = "";
                        // A response with null data is not cached and, apart from clearing the
                        // loading state, leaves the list, page and hasMore unchanged.
                        if (syncHistoryModel.getData() != null) {
                            responseBody = GsonInstrumentation.toJson(new Gson(), syncHistoryModel);
                        }
                        view.setLoading(false);
                        if (!TextUtils.isEmpty(responseBody)) {
                            AppLogger.error("Save history : " + pageKey);
                            // Stored under the key computed when the request was made, which is
                            // the entry the cache branch reads for that page next time.
                            AuthManager.getInstance().getCache().put(pageKey, responseBody);
                            // a reload starts over from the first page
                            if (isReload) {
                                items.clear();
                                cachedItems.clear();
                                // With page reset here and incremented below, a reload that yields
                                // entries ends at page 1.
                                page = 0;
                                currentMonth = "";
                                hasMore = true;
                            }

                            // replace items shown from the cache with the server data
                            if (!cachedItems.isEmpty()) {
                                // removeAll matches by equals, so every element equal to a cached
                                // row is removed.
                                items.removeAll(cachedItems);
                                cachedItems.clear();
                                AppLogger.error("Remove cached at page " + page);
                                // currentMonth is recomputed from the remaining rows so the server
                                // page's headers line up with what precedes them; if the last
                                // remaining row is a header, the previous value is kept.
                                if (items.size() > 0) {
                                    Object o = items.get(items.size() - 1);
                                    if (o instanceof ActivityBaseModel) {
                                        String createdDate = ((ActivityBaseModel) o).getCreatedDate();
                                        currentMonth = DateUtils.convertDateFormat(createdDate, "MMM yyyy");
                                    }
                                } else {
                                    currentMonth = "";
                                }
                            }
                            List tempData = parseHistory(GsonInstrumentation.toJson(new Gson(), syncHistoryModel.getData()), category);
                            if (!tempData.isEmpty()) {
                                //add new data after cached
                                List wrappedSection = insertMonthHeaders(tempData, currentMonth);
                                String createdDate = ((ActivityBaseModel) tempData.get(tempData.size() - 1)).getCreatedDate();
                                currentMonth = DateUtils.convertDateFormat(createdDate, "MMM yyyy");
                                clearLastItemLoading();
                                items.addAll(wrappedSection);
                                markLastItemLoading();
                                // The page advances only when at least one entry survived parsing,
                                // so a page that yields none is requested again next time.
                                page++;
                                AppLogger.error("Add new data from server to page " + page);
                            }
                            // Example: 20 raw entries give true even if some were dropped; 12 give
                            // false.
                            hasMore = fetchedCount == PAGE_SIZE;
                            view.updateList();
                        }
                    }
                });
    }

    @Override
    public List getItems() {
        // Returns the same list this presenter keeps changing, not a copy.
        return items;
    }

    public void setView(HistoryTabView viewCallback) {
        this.view = viewCallback;
    }

    @Override
    public void onResult(Object viewCallback) {
        // Any object that is not a HistoryTabView fails this cast with a ClassCastException.
        setView((HistoryTabView) viewCallback);
    }

    /**
     * Copies the entries in order and inserts a TitleModel before the first entry of each month
     * that differs from lastMonth and from the header just added, comparing labels without regard
     * to case. Example: lastMonth A with entries in months A, A, B, B gives A, A, header B, B, B.
     */
    private List insertMonthHeaders(List messages, String lastMonth) {
        List newList = new ArrayList();
        String addedMonth = "";
        for (Object o : messages) {
            ActivityBaseModel message = (ActivityBaseModel) o;
            String month = DateUtils.convertDateFormat(message.getCreatedDate(), "MMM yyyy");
            // Only the most recent header is remembered, so months A, B, A after a different
            // lastMonth get two A headers.
            if (!month.equalsIgnoreCase(lastMonth) && !month.equalsIgnoreCase(addedMonth)) {
                newList.add(new TitleModel(month));
                addedMonth = month;
            }
            newList.add(message);
        }
        return newList;
    }

    @Override
    public boolean getHasMore() {
        // Reflects the last page parsed, whether it came from the cache or the server.
        return hasMore;
    }
}
