/*
 * Tracks PayNow transaction IDs kept in shared preferences, polls a card-payment endpoint for
 * their status, and shows a result dialog on the current activity once one finishes.
 * storeTransactionId records an ID, and startPolling runs pollRunnable on a one-thread scheduler,
 * first at once and then after each fixed delay. Each run polls only while the app is in the
 * foreground, and pollIfPending stops the schedule once no IDs remain. Finished IDs from a
 * response are removed from storage, and the first finished entry picks the success or failure
 * dialog. The dialog helpers are static, so they can be called without an instance; release
 * unsubscribes, stops polling and shuts the scheduler down.
 */
package com.zalverio.app.capitastar.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import hashing.HashUtils;
import rx.Subscription;
import rx.Subscriber;
import util.common.AppSession;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.TransactionStatusRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherTransactionList;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Manages the PayNow payment transaction lifecycle:
 * polling for completion, showing success/failure dialogs, and
 * persisting pending transaction IDs in the shared preferences.
 */
public class PayNowTransactionManager {

    /**
     * The in-flight status request; queryPaymentStatus unsubscribes the previous one before making
     * a new call, so a late response from an older request is dropped instead of handled twice.
     */
    private Subscription subscription;

    private final Context context;
    /**
     * One thread, so polls never overlap; startPolling replaces it if release has already shut it
     * down.
     */
    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * Delay in milliseconds between the end of one poll run and the start of the next; the
     * constructor overwrites the default with the configured duration in seconds times 1000, so a
     * configured 15 becomes 15000.
     */
    private int POLL_INTERVAL_MS = 30000;
    /**
     * Cancelled with false, so a run already in progress finishes rather than being interrupted.
     */
    private ScheduledFuture pollingFuture;

    /**
     * Runs on the scheduler thread; while the app is in the background a tick does nothing, but
     * the schedule keeps going, so polling resumes on the first tick after returning.
     */
    private final TimerTask pollRunnable = new TimerTask() {

        @Override
        public void run() {
            if (AppSession.getInstance().isForeground()) {
                pollIfPending();
            }
        }

    };

    public PayNowTransactionManager(Context context) {
        this.context = context;
        // The interval is read once here, and only startPolling passes it to the scheduler, so a
        // changed configuration needs a new instance.
        loadPollingInterval();
    }

    /**
     * Returns only entries with status Success or Failed (case-insensitive), and removes only
     * those IDs from storage. For example, stored [A, B, C] with a response of A=Success and
     * B=Pending gives result [A] and storage [B, C].
     */
    private List filterFinishedTransactions(List vouchers) {
        List result = new ArrayList<>();
        List<String> pendingIds = getStoredTransactionIds();
        List retrivedTxIds = new ArrayList<>();
        // Unchecked cast: every element of the response list must be a VoucherTransaction, or the
        // loop throws ClassCastException.
        for (VoucherTransactionList.VoucherTransaction item : (List<VoucherTransactionList.VoucherTransaction>) vouchers) {
            if ("Success".equalsIgnoreCase(item.getStatus()) || "Failed".equalsIgnoreCase(item.getStatus())) {
                retrivedTxIds.add(item.getTransactionNo());
                result.add(item);
            }
        }
        // Storage is rewritten only when at least one entry finished; removeAll drops every stored
        // copy of each finished ID.
        if (!retrivedTxIds.isEmpty()) {
            pendingIds.removeAll(retrivedTxIds);
            SharePreferenceUtils.saveList(context, "KEY_LIST_PAYNOW_PAYMENT_TRANSACTION_ID", pendingIds);
        }
        return result;
    }

    /**
     * Never returns null, so callers can join, iterate or removeAll directly; an empty list made
     * here is saved only if a caller saves it.
     */
    private List getStoredTransactionIds() {
        List<String> ids = SharePreferenceUtils.getList(context, "KEY_LIST_PAYNOW_PAYMENT_TRANSACTION_ID", String.class);
        return ids != null ? ids : new ArrayList<>();
    }

    /**
     * Static so code without an instance can check for pending payments; a missing list and an
     * empty one both count as none.
     */
    public static boolean hasStoredTransactions(Context context) {
        List<String> ids = SharePreferenceUtils.getList(context, "KEY_LIST_PAYNOW_PAYMENT_TRANSACTION_ID", String.class);
        return ids != null && !ids.isEmpty();
    }

    /**
     * When the app settings or the PayNow configuration are absent, the interval keeps its 30000
     * default.
     */
    private void loadPollingInterval() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getPayNowConfiguration() != null) {
            POLL_INTERVAL_MS = appConfiguration.getAppSettings().getPayNowConfiguration().getPollingDurationTime() * 1000;
        }
    }

    /**
     * Called on every tick; stopping here means polling ends by itself after the last pending ID
     * is resolved, until startPolling is called again.
     */
    public void pollIfPending() {
        if (hasStoredTransactions(context)) {
            queryPaymentStatus();
        } else {
            stopPolling();
        }
    }

    private void queryPaymentStatus() {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Empty strings when no credentials are present, so the signature and body are still
        // built.
        String memberCardId = "";
        String memberNumber = "";
        if (UserManager.getInstance().getCredentials() != null) {
            memberCardId = UserManager.getInstance().getCredentials().fToken;
            memberNumber = UserManager.getInstance().getCredentials().getMemberNumber();
        }

        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        long timestamp = System.currentTimeMillis();

        // Signature input concatenates the fixed type, member number, device ID, every stored ID
        // joined with no separator in stored order (newest first, since storeTransactionId inserts
        // at index 0), the card token, and the timestamp, which is also put in the body.
        String rawHash = "PAYNOW"
                + memberNumber
                + deviceId
                + TextUtils.join("", getStoredTransactionIds())
                + memberCardId
                + timestamp;
        String hash = HashUtils.hash(rawHash);

        TransactionStatusRequest body = new TransactionStatusRequest();
        body.setType("PAYNOW");
        body.setMemberNumber(memberNumber);
        body.setDeviceId(deviceId);
        // The body lists the stored IDs read again, in the same order as in the signature input.
        List<String> ids = getStoredTransactionIds();
        String[] idsArray = ids.toArray(new String[ids.size()]);
        body.setTransactionNos(idsArray);
        body.setRequestTimestamp(timestamp);
        body.setSignature(hash);

        // The call runs on the io scheduler and results are observed on the main thread, so
        // handleResponse and the dialogs run on the UI thread; errors are ignored, leaving storage
        // untouched for the next tick to retry.
        subscription = ApiServices.getCardPaymentApi()
                .postMemberNotification(memberCardId, body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse((VoucherTransactionList) value);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void handleResponse(VoucherTransactionList responseModel) {
                        // Checked again because the app may have left the foreground while the
                        // request ran; then nothing is filtered or removed and the same IDs are
                        // queried on a later tick.
                        if (AppSession.getInstance().isForeground()) {
                            VoucherTransactionList.VoucherTransaction transaction = null;
                            if (responseModel != null && responseModel.getTransactions() != null) {
                                List vouchers = responseModel.getTransactions();
                                if (!vouchers.isEmpty()) {
                                    // Besides filtering, this removes the finished IDs from
                                    // storage.
                                    List filtered = filterFinishedTransactions(vouchers);
                                    if (!filtered.isEmpty()) {
                                        // Only the first finished entry gets a dialog; for a
                                        // response of A=Success and B=Failed, a success dialog is
                                        // shown for A and both IDs leave storage.
                                        transaction = (VoucherTransactionList.VoucherTransaction) filtered.get(0);
                                    }
                                }
                            }
                            if (transaction != null) {
                                // Filtering kept only Success or Failed, so any status other than
                                // success here is Failed.
                                if ("success".equalsIgnoreCase(transaction.getStatus())) {
                                    showPaymentSuccess(transaction.getBuyMode());
                                } else {
                                    showPaymentFailed(transaction.getErrorCode());
                                }
                            }
                        }
                    }
                });
    }

    public static void showMaxTransactionLimitFailed() {
        // Routes to the transaction-limit branch, which shows the limit read by
        // getTransactionLimit.
        showPaymentFailed("148108");
    }

    public static void showMaxTransactionLimitFailedWithCallback(CommonDialogOneButtonFragmentV2.OneButtonClickListener callback) {
        showPaymentFailedDialog(callback, "148108");
    }

    public static void showDuplicateTransactionFailed() {
        showPaymentFailed("148559");
    }

    public static void showPaymentFailed(String errorCode) {
        showPaymentFailedDialog(null, errorCode);
    }

    /**
     * Uses the session's current activity rather than a passed context, and shows nothing unless
     * it is a FragmentHostActivity; an unmatched code keeps the default title with an empty
     * message.
     */
    private static void showPaymentFailedDialog(CommonDialogOneButtonFragmentV2.OneButtonClickListener callback, String errorCode) {
        Activity activity = AppSession.getInstance().getCurrentActivity();
        if (activity instanceof FragmentHostActivity) {
            String message = "";
            String title = activity.getString(R.string.text_title_paynow_payment_failed);
            String button = activity.getString(R.string.action_dismiss);
            if ("148051".equalsIgnoreCase(errorCode)) {
                AnalyticsTracker.trackScreenViewNamed(activity, "PaymentFailedWalletLimitPopUp", "Payment Failed Wallet Limit Pop Up", "View Fail Pop Up");
                // The threshold is formatted through DisplayFormatter with '.' as the separator
                // argument before being placed into the message.
                double valueLimit = AppConfigHelper.getExchangeRateThreshold(activity);
                message = activity.getResources().getString(
                        R.string.text_message_paynow_payment_reach_wallet_limit,
                        DisplayFormatter.formatAmount(String.valueOf(valueLimit), '.'));
            } else if ("148558".equalsIgnoreCase(errorCode)) {
                AnalyticsTracker.trackScreenViewNamed(activity, "PaymentFailedBlockedWalletPopUp", "Payment Failed Blocked Wallet PopUp", "View Fail Pop Up");
                message = activity.getString(R.string.text_message_paynow_payment_failed);
            } else if ("148108".equalsIgnoreCase(errorCode)) {
                AnalyticsTracker.trackScreenViewNamed(activity, "MaxTransactionLimitFailedPopUp", "Max Transaction Limit Failed Pop Up", "View Fail Pop Up");
                // The only branch that replaces the default title.
                title = activity.getString(R.string.text_title_paynow_payment_transaction_limit_failed);
                message = activity.getString(
                        R.string.text_message_paynow_payment_transaction_limit_failed,
                        DisplayFormatter.formatAmount(String.valueOf(getTransactionLimit(activity)), '.'));
            } else if ("148559".equalsIgnoreCase(errorCode)) {
                AnalyticsTracker.trackScreenViewNamed(activity, "DuplicateQRCodeOrTransactionIDPopUp", "Duplicate QR Code or Transaction ID Pop Up", "View Fail Pop Up");
                message = activity.getString(R.string.text_message_paynow_payment_dupplicated);
            }
            CommonDialogs.showPayNowDialog(
                    (FragmentActivity) activity,
                    new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                        @Override
                        public void onClick() {
                            if ("148051".equalsIgnoreCase(errorCode)) {
                                AnalyticsTracker.trackButtonTap(activity, "PaymentFailedWalletLimitPopUp", "DismissButton", "Payment Failed Wallet Limit Pop Up", "Tap on Dismiss Button");
                            } else if ("148558".equalsIgnoreCase(errorCode)) {
                                AnalyticsTracker.trackButtonTap(activity, "PaymentFailedBlockedWalletPopUp", "DismissButton", "Payment Failed Blocked Wallet PopUp", "Tap on Dismiss Button");
                            } else if ("148108".equalsIgnoreCase(errorCode)) {
                                AnalyticsTracker.trackButtonTap(activity, "MaxTransactionLimitFailedPopUp", "DismissButton", "Max Transaction Limit Failed Pop Up", "Tap on Dismiss Button");
                                // The callback is used only in this branch; for every other code
                                // it is ignored even if passed.
                                if (callback != null) {
                                    callback.onClick();
                                }
                            } else if ("148559".equalsIgnoreCase(errorCode)) {
                                AnalyticsTracker.trackButtonTap(activity, "DuplicateQRCodeOrTransactionIDPopUp", "DismissButton", "Duplicate QR Code or Transaction ID Pop Up", "Tap on Dismiss Button");
                            }
                        }
                    },
                    title,
                    message,
                    button,
                    R.drawable.ic_processing_timeout,
                    false
            );
        }
    }

    /**
     * The transaction type only selects analytics screen values; an unmatched type logs with empty
     * strings but still shows the dialog.
     */
    public static void showPaymentSuccess(String transactionType) {
        String message;
        Activity activity = AppSession.getInstance().getCurrentActivity();
        if (activity instanceof FragmentHostActivity) {
            message = activity.getString(R.string.text_message_paynow_payment_successful);
            String title = activity.getResources().getString(R.string.text_paynow_payment_successful);
            String button = activity.getString(R.string.button_text_check_balance_summary);

            AnalyticsTracker.trackScreenViewNamed(activity, "PaymentSuccessPopUp", "Payment Success Pop Up", "View Successful Pop Up");
            String screenName = "";
            String screenId = "";
            String screenTitle = "";
            if ("FOR_OTHER".equalsIgnoreCase(transactionType)) {
                screenName = "ECVGiftingPurchaseSuccessScreen";
                screenId = "eCVGiftingPurchaseSuccessScreen";
                screenTitle = "eCV Gifting - Purchase Success Screen";
            } else if ("SELF_USE".equalsIgnoreCase(transactionType)) {
                screenName = "ECVSelfPurchaseSuccessScreen";
                screenId = "eCVSelfPurchaseSuccessScreen";
                screenTitle = "eCV Self-Purchase - Purchase Success Screen";
            } else if ("TOP_UP".equalsIgnoreCase(transactionType)) {
                screenName = "ECVTopUpSuccessScreen";
                screenId = "eCVTopUpSuccessScreen";
                screenTitle = "eCV Top Up - Top Up Success Screen";
            }

            BrazeLogger.logScreenView(activity, screenName, screenId, screenTitle);

            CommonDialogs.showPayNowDialog(
                    (FragmentActivity) activity,
                    new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                        @Override
                        public void onClick() {
                            AnalyticsTracker.trackButtonTap(activity, "PaymentSuccessPopUp", "CheckBalanceSummaryButton", "Payment Success Pop Up", "Tap on Check Balance Summary Button");
                            Intent intent = new Intent(activity, HomeActivity.class);
                            // CLEAR_TOP together with the GO_TO_ECV_BALANCE extra reopens
                            // HomeActivity and clears the activities above it when one is already
                            // on the task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("GO_TO_ECV_BALANCE", true);
                            activity.startActivity(intent);
                        }
                    },
                    title,
                    message,
                    button,
                    R.drawable.ic_purchase_success,
                    true
            );
        }
    }

    /**
     * Returns 1000.0 when the settings or PayNow configuration are absent, otherwise the
     * configured amount.
     */
    public static Double getTransactionLimit(Context context) {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getPayNowConfiguration() != null) {
            return appConfiguration.getAppSettings().getPayNowConfiguration().getTransactionAmountLimit();
        }
        return 1000.0;
    }

    /**
     * The newest ID goes to index 0; an ID already stored is ignored and storage is not rewritten.
     */
    public static void storeTransactionId(Context context, String transactionId) {
        List<String> ids = SharePreferenceUtils.getList(context, "KEY_LIST_PAYNOW_PAYMENT_TRANSACTION_ID", String.class);
        if (ids == null) {
            ids = new ArrayList<>();
        }
        if (!ids.contains(transactionId)) {
            ids.add(0, transactionId);
            SharePreferenceUtils.saveList(context, "KEY_LIST_PAYNOW_PAYMENT_TRANSACTION_ID", ids);
        }
    }


    /**
     * Cancels any earlier schedule first so repeated calls do not stack runs; an initial delay of
     * 0 makes the first poll immediate.
     */
    public void startPolling() {
        if (pollingFuture != null) {
            pollingFuture.cancel(false);
        }
        if (executor.isShutdown()) {
            executor = Executors.newScheduledThreadPool(1);
        }
        pollingFuture = executor.scheduleWithFixedDelay(pollRunnable, 0, POLL_INTERVAL_MS,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Leaves the scheduler running and any in-flight request subscribed, so a response already
     * requested is still handled.
     */
    public void stopPolling() {
        if (pollingFuture != null) {
            pollingFuture.cancel(false);
        }
    }

    /**
     * After this, startPolling still works because it builds a new scheduler, while a response
     * that had not yet arrived is never handled.
     */
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        stopPolling();
        executor.shutdown();
    }
}
