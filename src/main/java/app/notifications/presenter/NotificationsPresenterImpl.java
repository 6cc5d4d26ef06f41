package app.notifications.presenter;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.notifications.model.MemberNumberRequest;
import com.zalverio.app.capitastar.module.notifications.model.NotificationRequest;
import com.zalverio.app.capitastar.module.notifications.model.NotificationsResponse;
import com.zalverio.app.capitastar.module.notifications.model.ResultResponse;
import com.zalverio.app.capitastar.module.notifications.view.NotificationsTabView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import app.logging.AppLogger;
import app.model.ValueHolder;
import app.network.errors.NetworkErrorUtils;
import rx.android.schedulers.AndroidSchedulers;
import hashing.HashUtils;
import auth.AuthManager;
import rx.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

import rx.Subscription;
import rx.Subscriber;

/**
 * Loads notifications one page at a time for each type. A cached page is shown first and replaced
 * when the server answers. All paging state lives in these fields and is shared across calls.
 */
public class NotificationsPresenterImpl implements NotificationsPresenter {

    private NotificationsTabView view;
    private Subscription subscription;
    private boolean loading;

    /**
     * Everything the list shows, in page order. The whole list is passed to the view after every
     * change.
     */
    private List notifications = new ArrayList<>();

    private boolean hasMore = true;
    /**
     * Index of the next page to request. It advances only after a full page arrives, or after a
     * 304 confirms the cached page that was shown.
     */
    private int page = 0;
    /**
     * Set when a page comes back shorter than pageSize or empty. Until resetPaging runs, only a
     * forced or manual refresh fetches again.
     */
    private boolean reachedEnd = false;
    /**
     * This size is sent in the request and is part of the signature. A response with fewer items
     * than this marks the last page.
     */
    private static int pageSize = 20;
    /**
     * Rows shown from the cache for the page in flight. They are removed from notifications when
     * the server's copy arrives, so no row appears twice.
     */
    private List newItems = new ArrayList<>();

    public NotificationsPresenterImpl() {

    }

    public void setView(NotificationsTabView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object view) {
        setView((NotificationsTabView) view);
    }

    @Override
    public void onRetry() {

        // Once the view is null every pending callback returns early. Unsubscribing also drops the
        // page request that is in flight.
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    @Override
    public void refreshUnreadCount(boolean showLoading) {

        // A silent refresh is skipped while another is running. Passing showLoading as true always
        // starts a new request.
        if (loading && !showLoading) {
            return;
        }
        loading = true;

        String memberNo = UserManager.getInstance().getUserProfile().memberNo;
        MemberNumberRequest request = new MemberNumberRequest();
        request.setMemberNumber(memberNo);
        ApiServices.getNotificationApi()
                .resetNotificationCount(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onNext(Object resultResponse) {
                        handleResult((ResultResponse) resultResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                    }

                    public void handleResult(ResultResponse result) {
                        // The view may have been detached by onRetry before this response arrives.
                        if (view == null) {
                            return;
                        }
                        // Only a "success" status, in any letter case, resets the stored unread
                        // count to 0.
                        if ("success".equalsIgnoreCase(result.getResult())) {
                            SharePreferenceUtils.putInt(
                                    view.getContext(),
                                    "app_unread_notification", 0);
                            EventBus.getDefault().post(
                                    new ValueHolder("event_hide_menu_more_badge"));
                            // Home asks anew: a count it asked for before the reset is dropped.
                            EventBus.getDefault().post(
                                    new ValueHolder("event_reload_get_notification"));
                        }
                    }
                });
    }

    @Override
    public void refreshNotifications(String type, boolean forceRefresh, boolean manual) {
        if (view == null) {
            return;
        }

        // The full loading indicator appears only for a non-forced load while hasMore is true.
        if (!forceRefresh && hasMore) {
            view.showLoading();
        }

        // A forced or manual refresh ignores reachedEnd and starts again from page 0.
        boolean reload = forceRefresh || manual;

        if (reachedEnd && !reload) {
            return;
        }

        // Cancels any earlier page request so its response cannot append rows out of order.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        view.setLoadingMore(true);
        fetchNotificationPage(type, forceRefresh, manual);
    }

    private void fetchNotificationPage(String type, boolean forceRefresh, boolean manual) {

        String memberNo = (UserManager.getInstance().getUserProfile().memberNo != null) ?
                UserManager.getInstance().getUserProfile().memberNo : "";

        boolean reload = (forceRefresh || manual);

        // A reload always asks for page 0. For example, type "all" on page 2 uses the cache key
        // Notification_all_2.
        int lastPage = reload ? 0 : page;

        // Each page of each notification type is cached under its own key
        String key = "Notification_" + type + "_" + lastPage;

        // Stays empty when nothing is cached. Otherwise it is the checksum of the cached page,
        // which lets the server answer 304 below.
        String lastChecksum = "";

        if (AuthManager.getInstance().getCache().get(key) != null) {
            AppLogger.debug("Show cached notification : " + key + " last page : " + lastPage);
            NotificationsResponse lastResponse = GsonInstrumentation.fromJson(new Gson(),
                    AuthManager.getInstance().getCache().get(key), NotificationsResponse.class);
            if (lastResponse != null) {
                lastChecksum = lastResponse.getChecksum();
            }

            // Cached rows are added at most once per page, and only when not reloading and
            // newItems is empty. An empty cached page 0 shows the empty state instead.
            if (!reload && newItems.isEmpty()) {
                List cachedList = lastResponse == null? null : lastResponse.getData();
                if (cachedList != null && !cachedList.isEmpty()) {
                    AppLogger.debug("Add cached data page " + lastPage);
                    notifications.addAll(cachedList);
                    newItems.addAll(cachedList);
                    view.showNotifications(notifications);
                } else if (lastPage == 0) {
                    view.showEmptyState();
                }
            }
        }

        String token = (UserManager.getInstance().getUserProfile() != null) ?
                UserManager.getInstance().getUserProfile().fToken : "";
        long requestTimestamp = System.currentTimeMillis();
        // The signed string joins the fields in exactly this order, and forceRefresh is included
        // but manual is not. Example: "M1", 0, 20, "all", false, "", "T", 1000 gives
        // "M1020allfalseT1000".
        String signature = HashUtils.hash(memberNo + lastPage + pageSize + type + forceRefresh
                + lastChecksum + token + requestTimestamp);

        NotificationRequest request = new NotificationRequest();
        request.setMemberNumber(memberNo);
        request.setRequestTimestamp(requestTimestamp);
        request.setForceRefresh(forceRefresh);
        request.setPage(String.valueOf(lastPage));
        request.setSize(String.valueOf(pageSize));
        request.setType(type);
        request.setLastChecksum(lastChecksum);
        request.setSignature(signature);

        subscription = ApiServices.getNotificationApi()
                .getNotifications(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((NotificationsResponse) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        view.setLoadingMore(false);
                        view.hideLoading();

                        hasMore = false;

                        // 304: the cached page is still current, so move on past it
                        if (e instanceof HttpException && ((HttpException) e).code() == 304) {
                            // The page advances only if cached rows for it were actually shown.
                            // Clearing newItems keeps those rows as the real content of the page.
                            if (!reload && !notifications.isEmpty() && !newItems.isEmpty()) {
                                newItems.clear();
                                page++;
                            }
                        } else {
                            if (NetworkErrorUtils.isNoConnectionError(e)) {
                                CommonDialogs.showNoNetworkDialog(view.getContext());
                            } else if (e instanceof SocketTimeoutException) {
                                CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                            } else {
                                ErrorResponse errorResponse = NetworkErrorUtils.getErrorResponse(e);

                                if (errorResponse != null) {
                                    // This code is only logged. No error is shown to the user.
                                    if (errorResponse.getErrorCode() == 128036) {
                                        AppLogger.debug("Get History : Reach API rate limit");
                                    } else {
                                        view.showError(
                                                view.getContext().getString(
                                                        R.string.notifications_server_error,
                                                        view.getContext().getString(
                                                                R.string.notifications_cannot_connect_server)));

                                    }
                                } else {
                                    view.showError(
                                            view.getContext().getString(
                                                    R.string.notifications_server_error,
                                                    view.getContext().getString(
                                                            R.string.notifications_cannot_connect_server)));
                                }
                            }
                        }
                    }

                    public void handleResponse(NotificationsResponse response) {
                        if (view == null) {
                            return;
                        }

                        view.setLoadingMore(false);
                        view.hideLoading();
                        // On a failed status the cache and the list stay unchanged. The server's
                        // message is shown if there is one, otherwise a generic reason.
                        if (!response.isSuccess()) {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                view.showError(view.getContext().getString(R.string.notifications_server_error,
                                        response.getMessage()));
                            } else {
                                view.showError(view.getContext().getString(R.string.notifications_server_error,
                                        view.getContext().getString(R.string.general_unknown_reason)));
                            }
                            return;
                        }

                        String strResponse = GsonInstrumentation.toJson(new Gson(), response);
                        // The whole response is cached under the page key, and its checksum goes
                        // out with the next request for this page.
                        AuthManager.getInstance().getCache().put(key, strResponse);

                        List wsNotifications = response.getData();

                        int notificationCount = FormatUtils.sizeOf(notifications);
                        int wsNotificationCount = FormatUtils.sizeOf(wsNotifications);
                        // The empty state is shown only when the list is empty and nothing came
                        // back. An empty later page just sets reachedEnd.
                        if (notificationCount == 0 && wsNotificationCount == 0) {
                            view.showEmptyState();
                            return;
                        }

                        if (wsNotificationCount != 0) {
                            // A reload clears the list and resets page to 0, so the fresh page 0
                            // replaces everything.
                            if (reload) {
                                resetPaging();
                            }

                            // Replace items that were shown from the cache
                            if (!newItems.isEmpty()) {
                                notifications.removeAll(newItems);
                                newItems.clear();
                            }

                            notifications.addAll(wsNotifications);

                            view.hideEmptyState();
                            view.hideError();

                            view.showNotifications(notifications);

                            hasMore = false;

                            // Example with pageSize 20: a page of 20 items moves page to the next
                            // index, while 13 items set reachedEnd and page stays where it is.
                            if (wsNotificationCount < pageSize) {
                                reachedEnd = true;
                                return;
                            }

                            page++;
                        } else {
                            reachedEnd = true;
                        }
                    }
                });
    }

    /**
     * Returns to page 0 with an empty list and no cached rows pending.
     */
    public void resetPaging() {
        reachedEnd = false;
        notifications.clear();
        newItems.clear();
        page = 0;
    }


}
