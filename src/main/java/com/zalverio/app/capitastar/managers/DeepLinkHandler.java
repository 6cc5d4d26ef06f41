/*
 * Turns the call-to-action on a CTA model into an app action: scrolling to a section, routing to
 * an internal screen, fetching data before routing, or opening an external link. handleAction
 * wraps the caller's callback in a DeepLinkListener2 and passes it to dispatchAction.
 * dispatchAction picks a branch from the call-to-action text and, for internal links, from the
 * screen type. The branches that make network calls, or load a link, report back through that
 * listener. onCancel and onProceed bracket each network or link-loading step. The three
 * subscription fields hold in-flight requests so that unsubscribeAll can cancel them when the
 * owner is torn down.
 */
package com.zalverio.app.capitastar.managers;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.module.campaigndetail.model.CTADealModel;
import com.zalverio.app.capitastar.module.dealdetail.model.Deal;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.SignedRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVProcessingResultActivity;
import com.zalverio.app.capitastar.module.evouchers.model.BuyModeRequest;
import com.zalverio.app.capitastar.module.evouchers.model.EcvListModel;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.data.UrlUtils;

import app.analytics.AnalyticsTracker;
import app.deeplink.DeepLinkParams;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;

import java.util.HashMap;

/**
 * Handles deep link and external link actions from CTA (Call-To-Action) model.
 * Centralizes the logic for navigation, status checks (eCV, wallet, suspension), and external URL handling.
 */
public class DeepLinkHandler {

    /**
     * Used for every dialog, intent, resource lookup and navigation call the handler makes, so it
     * must stay valid while requests are in flight.
     */
    private FragmentActivity activity;
    /**
     * Holds only the latest eCV deal-detail request; each loadEcvDealDetail call overwrites it.
     */
    private Subscription dealDetailSubscription;
    /**
     * Holds only the latest gift-status request; each checkGiftStatusForOther call overwrites it.
     */
    private Subscription giftStatusSubscription;
    /**
     * Holds the current link load; loadDeeplink unsubscribes any previous one before storing the
     * new one.
     */
    private Subscription deeplinkSubscription;

    /**
     * Basic callback interface for deep link results.
     */
    public interface DeepLinkCallback {
        /**
         * In this class, onCancel is signalled right before a gift-status or eCV deal request
         * starts, and when link loading shows its indicator. onProceed is signalled when such a
         * request answers or fails, and when link loading hides its indicator.
         */
        void onProceed();

        void onCancel();
    }

    /**
     * Extended callback for target navigation.
     */
    public interface DeepLinkStringCallback extends DeepLinkCallback {
        /**
         * Receives the section target of an "Auto Scroll" action; dispatchAction calls it only
         * when that target is non-empty.
         */
        void onTarget(String targetName);
    }

    /**
     * Callback for tracking completion of the action.
     */
    public interface DeepLinkDoneCallback extends DeepLinkCallback {
        /**
         * Through handleAction, this fires on every onProceed and before every routing outcome, so
         * one action can trigger it more than once. For example, a gift check that finds gifts
         * calls onProceed and then onGiftStatus(true), which gives two onDone calls.
         */
        void onDone();
    }

    /**
     * Listener interface for specialized deep link actions.
     */
    public interface DeepLinkListener2 extends DeepLinkStringCallback {
        /**
         * extraInfo is null for screens that carry no parameters, and otherwise a map from string
         * keys to the model's string values; it may be empty.
         */
        void onScreen(String screenType, HashMap extraInfo);

        /**
         * Only reached with a non-null deal, because handleDealDetail checks for null before
         * calling it.
         */
        void onDealDetail(Deal deal);

        /**
         * true comes only from a non-empty eCV list; false comes only from the "gift now" button
         * of the no-gift popup.
         */
        void onGiftStatus(boolean hasGift);
    }

    /**
     * The activity is kept for the handler's whole life; the handler never releases it.
     */
    public DeepLinkHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Unsubscribe all pending network requests.
     */
    public void unsubscribeAll() {
        // Each field is set only once its request has started, so any of them can still be null
        // here.
        if (dealDetailSubscription != null) {
            dealDetailSubscription.unsubscribe();
        }
        if (giftStatusSubscription != null) {
            giftStatusSubscription.unsubscribe();
        }
        if (deeplinkSubscription != null) {
            deeplinkSubscription.unsubscribe();
        }
    }

    /**
     * Handles the logic for an action from a CTA model and executes the provided callback.
     */
    public void handleAction(final CTABaseModel model, final DeepLinkCallback callback) {
        // The callback may implement either extension, both, or neither. A null cast result just
        // skips the onDone or onTarget forwarding further down.
        final DeepLinkDoneCallback doneCallback = callback instanceof DeepLinkDoneCallback ? (DeepLinkDoneCallback) callback : null;
        final DeepLinkStringCallback targetCallback = callback instanceof DeepLinkStringCallback ? (DeepLinkStringCallback) callback : null;

        // The adapter turns the listener's routing events into real navigation and forwards
        // progress events to the caller's callback.
        dispatchAction(model, new DeepLinkListener2() {
            @Override
            public void onProceed() {
                // callback may be null, and the action still runs.
                if (callback != null) {
                    callback.onProceed();
                }
                // onProceed also counts as completion, so onDone fires after each network answer,
                // each failure and each hidden loading indicator.
                if (doneCallback != null) {
                    doneCallback.onDone();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onScreen(String screenType, HashMap extraInfo) {
                if (doneCallback != null) {
                    doneCallback.onDone();
                }
                // The screen type, plus any extras parsed from extraInfo, is handed to
                // NavigationHelper to pick the destination.
                DeepLinkParams deepLinkParams = new DeepLinkParams();
                deepLinkParams.screen_type = screenType;
                deepLinkParams.parseAppsFlyerParams(extraInfo);
                NavigationHelper.routeDeepLink(deepLinkParams, activity);
            }

            @Override
            public void onDealDetail(Deal deal) {
                if (doneCallback != null) {
                    doneCallback.onDone();
                }
                // The deal is opened through HomeActivity, with the deal id and a flag telling it
                // to go to deal detail. CLEAR_TOP removes any activities stacked above an existing
                // HomeActivity.
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("GO_TO_DEAL_DETAIL", true);
                intent.putExtra("deal_id", deal.getDealId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }

            @Override
            public void onGiftStatus(boolean hasGift) {
                if (doneCallback != null) {
                    doneCallback.onDone();
                }
                // With no gift sent, the user goes to the buy-for-someone-else voucher screen.
                // Otherwise the gift-status screen is routed directly through NavigationHelper,
                // which avoids dispatchAction and therefore skips the gift check a second time.
                if (!hasGift) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("GO_TO_E_CAPITAR_VOUCHER_AMOUNT_FOR_OTHER", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else {
                    DeepLinkParams deepLinkParams = new DeepLinkParams();
                    deepLinkParams.screen_type = "ecapita_voucher_gift_status";
                    NavigationHelper.routeDeepLink(deepLinkParams, activity);
                }
            }

            @Override
            public void onTarget(String targetName) {
                if (doneCallback != null) {
                    doneCallback.onDone();
                }
                // Section targets reach the caller only if its callback implements
                // DeepLinkStringCallback; otherwise onDone is the only effect.
                if (targetCallback != null) {
                    targetCallback.onTarget(targetName);
                }
            }
        });
    }

    /**
     * Core logic for dispatching deep link or external action from a model.
     *
     * @param model    The CTA data model containing action info and parameters.
     * @param listener Callback for result handling.
     */
    public void dispatchAction(final CTABaseModel model, final DeepLinkListener2 listener) {
        // 1. Handle internal navigation targets
        if ("Auto Scroll".equalsIgnoreCase(model.getCallToAction())) {
            // An "Auto Scroll" action with an empty target does nothing, because the else-if chain
            // below is not reached.
            if (!TextUtils.isEmpty(model.getSectionTarget())) {
                listener.onTarget(model.getSectionTarget());
                return;
            }
        }
        // 2. Handle internal deeplink triggers
        else if ("Internal Deeplink".equalsIgnoreCase(model.getCallToAction())) {
            // An internal deeplink with an empty screen type is silently ignored.
            if (!TextUtils.isEmpty(model.getScreenType())) {
                final String deeplinkName = model.getScreenType();
                
                // eCV Deal Detail - Requires data fetch
                if ("ecv_deal_detail".equalsIgnoreCase(deeplinkName)) {
                    // The network check runs before onCancel, so when offline the caller gets no
                    // progress events, only the no-network dialog.
                    if (!NetworkErrorUtils.isNetworkAvailable()) {
                        CommonDialogs.showNoNetworkDialog(activity);
                        return;
                    }
                    // The result arrives later through onDealDetail, or as a dialog on failure.
                    loadEcvDealDetail(listener);
                }
                // Accept eCV Gift - Requires availability and account checks
                else if ("accept_ecapitavoucher".equalsIgnoreCase(deeplinkName)) {
                    // The checks run in a fixed order: service unavailable, then account
                    // suspended, then wallet blocked. The first one that matches shows its screen
                    // and stops the action.
                    if (AppConfigHelper.isQcTimeoutUnavailable(activity)) {
                        CommonDialogs.showQcDownDialogWithFeature(activity, "Accept Gift");
                        return;
                    }
                    if (AppConfigHelper.isSuspended(activity)) {
                        CommonDialogs.showSuspendDialog(activity);
                        return;
                    }
                    if (AppConfigHelper.isWalletBlocked(activity)) {
                        // Navigate to Wallet Suspension result screen
                        Intent intent = new Intent(activity, ECVProcessingResultActivity.class);
                        intent.putExtra("processing result", 24);
                        activity.startActivity(intent);
                        return;
                    }
                    // Once every check passes, the accept screen is routed with no extras.
                    listener.onScreen(deeplinkName, null);
                }
                // Gift Status - Requires eCV service check
                else if ("ecapita_voucher_gift_status".equalsIgnoreCase(deeplinkName)) {
                    if (AppConfigHelper.isQcTimeoutUnavailable(activity)) {
                        CommonDialogs.showQcDownDialogWithFeature(activity, "eCV Gift Status");
                        return;
                    }
                    // No network check is made here; a failed request is handled by showing the
                    // no-gift popup.
                    checkGiftStatusForOther(listener);
                }
                // Local Deal Filtering
                else if ("type_local_deal_listing_by_criteria".equalsIgnoreCase(deeplinkName)) {
                    // This screen type requires the model to be a CTADealModel; any other model
                    // makes the cast throw ClassCastException.
                    CTADealModel dealModel = (CTADealModel) model;
                    final HashMap extras = new HashMap();
                    // Only non-empty values are added. For example, filterBy "category" with an
                    // empty filterValue gives {filter_by=category}.
                    if (!TextUtils.isEmpty(dealModel.getFilterBy())) {
                        extras.put("filter_by", dealModel.getFilterBy());
                    }
                    if (!TextUtils.isEmpty(dealModel.getFilterValue())) {
                        extras.put("filter_value", dealModel.getFilterValue());
                    }
                    listener.onScreen(deeplinkName, extras);
                }
                // Voucher Detail
                else if ("voucher_detail".equalsIgnoreCase(deeplinkName)) {
                    CTADealModel dealModel = (CTADealModel) model;
                    final HashMap extras = new HashMap();
                    // Voucher fields go out under the coupon_code and coupon_number keys.
                    if (!TextUtils.isEmpty(dealModel.getVoucherCode())) {
                        extras.put("coupon_code", dealModel.getVoucherCode());
                    }
                    if (!TextUtils.isEmpty(dealModel.getVoucherNumber())) {
                        extras.put("coupon_number", dealModel.getVoucherNumber());
                    }
                    listener.onScreen(deeplinkName, extras);
                }
                // Generic listing routes
                else if ("deal_listing".equalsIgnoreCase(deeplinkName) ||
                        "campaign_listing".equalsIgnoreCase(deeplinkName) ||
                        "merchant_listing".equalsIgnoreCase(deeplinkName)) {
                    HashMap extras = new HashMap();
                    // Only the first non-empty field, in the order category, mall, brand,
                    // filterBy, is sent. For example, an empty category with mall "A" and brand
                    // "B" gives {mall=A}. If all four are empty, the map is empty.
                    if (!TextUtils.isEmpty(model.getCategory())) {
                        extras.put("category", model.getCategory());
                    } else if (!TextUtils.isEmpty(model.getMall())) {
                        extras.put("mall", model.getMall());
                    } else if (!TextUtils.isEmpty(model.getBrand())) {
                        extras.put("brand", model.getBrand());
                    } else if (!TextUtils.isEmpty(model.getFilterBy())) {
                        extras.put("filter_by", model.getFilterBy());
                    }
                    listener.onScreen(deeplinkName, extras);
                }
                // Standard deeplinks
                else {
                    // Every other screen type is routed by name with no extras.
                    listener.onScreen(deeplinkName, null);
                }
            }
        }
        // 3. Handle external deeplinks (URLs)
        else if ("External Deeplink".equalsIgnoreCase(model.getCallToAction())) {
            final String url = model.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Template placeholders are filled in before the scheme check, so the check sees
                // the final URL.
                String newUrl = UrlUtils.fillTemplate(url);

                // Web URLs are forced to https and loaded with openInAppBrowserOnly set to false.
                if (!UrlUtils.isCustomScheme(newUrl)) {
                    newUrl = UrlUtils.ensureHttps(newUrl);
                    loadDeeplink(newUrl, false, listener);
                } else {
                    // Custom-scheme links need the model's Android application id. When it is
                    // empty, nothing happens. When the app is not installed, its Play Store page
                    // opens instead.
                    String packageName = model.getAndroidApplicationId();
                    if (!TextUtils.isEmpty(packageName)) {
                        if (!AppUtils.isAppInstalled(activity, packageName)) {
                            NavigationHelper.openPlayStore(activity, packageName);
                        } else {
                            UrlUtils.openUri(activity, newUrl);
                        }
                    }
                }
            }
        }
        // 4. Fallback for generic URL-based CTAs
        else if (!TextUtils.isEmpty(model.getUrl())) {
            // Any other call-to-action that has a URL is loaded using the model's in-app browser
            // flag; no https step is applied on this path.
            loadDeeplink(UrlUtils.fillTemplate(model.getUrl()), model.isOpenUrlInAppBrowser(), listener);
        }
    }

    /**
     * Same as handleAction, for a callback that is told when the action is done.
     */
    public void handleActionAndFinish(final CTABaseModel model, final DeepLinkDoneCallback doneCallback) {
        // Only narrows the callback type; the behaviour is exactly that of handleAction.
        handleAction(model, doneCallback);
    }

    /**
     * Asks the wallet service for gifts bought for others and calls onGiftStatus(true) if there
     * are any; otherwise it shows the no-gift popup.
     */
    private void checkGiftStatusForOther(final DeepLinkListener2 listener) {
        // Signals the caller that a request is starting; onProceed below always balances it, on
        // success or error.
        listener.onCancel();
        final UserManager userManager = UserManager.getInstance();
        // With no stored credentials, the request is still sent with empty member number and
        // token.
        String fToken = "";
        String memberNo = "";
        if (userManager.getCredentials() != null) {
            fToken = userManager.getCredentials().fToken;
            memberNo = userManager.getCredentials().memberNo;
        }
        long timeMillis = System.currentTimeMillis();
        // The same timeMillis goes into both the signature input and the request timestamp, so the
        // two values match.
        String signature = HashUtils.hash(memberNo + "FOR_OTHER" + fToken + timeMillis);
        BuyModeRequest request = new BuyModeRequest();
        request.setMemberNumber(memberNo);
        // Page 0 with size 1 fetches at most one record, which is enough to tell whether any gift
        // exists.
        request.setPage(0);
        request.setSize(1);
        request.setBuyMode("FOR_OTHER");
        request.setRequestTimestamp(timeMillis);
        request.setSignature(signature);
        // The request runs on the io scheduler and delivers on the main thread, which the dialog
        // and navigation calls below need.
        giftStatusSubscription = ApiServices.getDranoToApi()
                .getWalletByFilter(fToken, "", request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed request is treated like an empty list: progress ends and the
                        // no-gift popup is shown.
                        listener.onProceed();
                        showNoGiftSentPopup(listener);
                    }

                    @Override
                    public void onNext(Object ecvList) {
                        // The service's item is assumed to be an EcvListModel; any other type
                        // throws here.
                        handleEcvList((EcvListModel) ecvList);
                    }

                    public void handleEcvList(EcvListModel resp) {
                        listener.onProceed();
                        // A null response, a null list and an empty list all count as no gift
                        // sent.
                        if (resp != null && resp.getEcvs() != null && !resp.getEcvs().isEmpty()) {
                            listener.onGiftStatus(true);
                        } else {
                            showNoGiftSentPopup(listener);
                        }
                    }
                });
    }

    /**
     * Fetches the eCV deal for the current customer and hands it to onDealDetail; callers must
     * check the network first, as dispatchAction does.
     */
    public void loadEcvDealDetail(final DeepLinkListener2 listener) {
        // Marks the start of the request; every outcome below calls onProceed.
        listener.onCancel();
        final UserManager userManager = UserManager.getInstance();
        String fToken = "";
        String customerId = "";
        if (userManager.getCredentials() != null) {
            fToken = userManager.getCredentials().fToken;
            // Unlike the gift check, this request is keyed by the customer number rather than the
            // member number.
            customerId = userManager.getCredentials().customerNo;
        }
        long timeMillis = System.currentTimeMillis();
        // The signature covers customer number, token and the same timeMillis that is sent as the
        // request timestamp.
        String signature = HashUtils.hash(customerId + fToken + timeMillis);
        SignedRequest request = new SignedRequest();
        request.setCustomerNumber(customerId);
        request.setRequestTimestamp(timeMillis);
        request.setSignature(signature);
        // subscribeOn still moves the request onto io even though it is chained after observeOn;
        // results are delivered on the main thread.
        dealDetailSubscription = ApiServices.getDealService().getEcvDealDetail(fToken, request).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object deal) {
                        handleDealDetail((Deal) deal);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network or parsing failures end progress and show the generic failure
                        // dialog.
                        listener.onProceed();
                        CommonDialogs.showGenericFailDialog(activity);
                    }

                    public void handleDealDetail(Deal deal) {
                        listener.onProceed();
                        // A null deal from a successful call is shown with the service-unavailable
                        // dialog rather than the generic failure dialog.
                        if (deal != null) {
                            listener.onDealDetail(deal);
                        } else {
                            CommonDialogs.showQcDownDialog(activity);
                        }
                    }
                });
    }

    /**
     * Lets UrlUtils resolve and open the URL, and only maps its loading events onto the listener's
     * progress calls.
     */
    private void loadDeeplink(String url, boolean openInAppBrowserOnly, final DeepLinkListener2 listener) {
        // Cancelling the previous load first means that only the latest link can finish, when
        // links are tapped quickly one after another.
        if (deeplinkSubscription != null) {
            deeplinkSubscription.unsubscribe();
        }
        // Responses and browser opens need no work here, so onResponse and onOpenInBrowser are
        // left empty.
        deeplinkSubscription = UrlUtils.handleDeepLink(activity, url, openInAppBrowserOnly, new UrlUtils.LinkDataCallback() {
            @Override
            public void onResponse(DeepLinkParams deepLinkParams) {
            }

            @Override
            public void onShowLoading() {
                // listener can be null here, so each forward is guarded.
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onHideLoading() {
                if (listener != null) {
                    listener.onProceed();
                }
            }

            @Override
            public void onOpenInBrowser() {
            }
        });
    }

    /**
     * Shows the no-gift popup; only its second button leads on, by calling onGiftStatus(false).
     */
    public void showNoGiftSentPopup(final DeepLinkListener2 listener) {
        // The popup view is tracked before the dialog is shown.
        AnalyticsTracker
                .trackScreenViewNamed(activity, "NoGiftSentPopUp",
                        "No Gift Sent", "View Popup");
        // Arguments after the listener are title, description, first-button label (dismiss),
        // second-button label (gift now) and the icon, so the first button is dismiss and the
        // second is gift now.
        CommonDialogs.showTwoButtonDialogWithIcon(activity,
                new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onSecondButtonClick() {
                        // Through handleAction, false opens the buy-for-someone-else voucher
                        // screen.
                        listener.onGiftStatus(false);
                        AnalyticsTracker.trackButtonTap(activity,
                                "NoGiftSentPopUp",
                                "GiftNowButton",
                                "No Gift Sent",
                                "Tap on Gift Now Button");
                    }

                    @Override
                    public void onFirstButtonClick() {
                        // Dismiss only records the tap; the action ends with no navigation.
                        AnalyticsTracker.trackButtonTap(activity,
                                "NoGiftSentPopUp",
                                "DismissButton",
                                "No Gift Sent",
                                "Tap on Dismiss Button");
                    }
                },
                activity.getResources().getString(R.string.ecapita_voucher_check_gift_status_popup_title),
                activity.getResources().getString(R.string.ecapita_voucher_check_gift_status_popup_description),
                activity.getResources().getString(R.string.changi_rewards_inactive_account_dialog_button_dismiss),
                activity.getResources().getString(R.string.e_voucher_text_gift_now), R.drawable.ic_send_gift);
    }

}
