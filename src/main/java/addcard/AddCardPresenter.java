/*
 * Drives the add-card and purchase screen: it builds signed requests, runs them as RxJava calls on
 * the io scheduler, and maps each response or server error code onto a call on the attached view.
 * submitCardToGateway fetches a device id, posts the card request and hands the session key and
 * page URL to the caller's SessionCallback, while loadVoucherBalance and loadCampaignBanner send
 * session commands. Each request kind keeps its own Subscription and cancels the previous
 * subscription of that kind before starting. The view is attached through onResult or setView and
 * detached by onRetry, which also cancels the stored subscriptions.
 */
package addcard;

import android.text.TextUtils;

import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.managers.ImpressionTrackingManager;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.DaldeDorRequest;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.CardSessionResponse;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.DeviceInfo;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.PostRequestAction;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.Request;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSAddCardAndPurchaseActivity;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSAddCardView;
import com.zalverio.app.capitastar.module.daldedor.model.CardListResponse;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.SessionRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.WalletPaymentResponse;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.sharedmodule.model.AdsCampaignCarouselResponseModel;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;
import cardlink.CardLinkService;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import app.logging.AppLogger;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class AddCardPresenter implements AddCardView {

    /**
     * Screen that receives every result; null while detached, and the load methods send nothing
     * while it is null.
     */
    private MPGSAddCardView view;
    /**
     * Kept so a request can be cancelled by the next call of the same kind or by onRetry.
     */
    private Subscription gatewaySubscription;
    private Subscription cardLinkSubscription, campaignSubscription;
    private Subscription voucherSubscription;
    /**
     * Server codes compared against ErrorResponse.getErrorCode(); which ones a handler checks
     * depends on the call, the action and the purchase type.
     */
    private final int errorCodeCardDuplicated = 188200;
    private final int errorCodeServiceUnavailable = 220000;
    private final int errorCodePurchaseLimitReached = 148051;
    private final int errorCodeCardInvalid = 148801;
    private final int errorCodeUnsupportedRegion = 148806;
    private final int errorCodeAccountSuspended = 148559;
    private final int errorCodeCardLimitReached = 148101;
    private final int errorCodeRetryLater = 188118;
    private final int errorCodeUnableToLinkMcCls = 148112;
    private final int errorCodeReplaceCardTooSoon = 148113;
    private final int errorCodeServerPurchaseLimit = 148121;
    private final int errorCodeServerGiftingLimit = 148120;
    private final int errorCodeCardDuplicateSameAccount = 188206;
    /**
     * Allows one automatic repeat of loadVoucherBalance when the error carries no body; nothing
     * shown resets it, so later empty-body failures on this presenter go straight to
     * showPurchaseNetworkError.
     */
    private boolean retried = false;

    /**
     * Sends the voucher command for an open session and shows the paid amount, or maps the failure
     * to a view message. Self-use handling applies when purchaseType is exactly "SELF_USE" or
     * "TOP_UP" in any case; every other value, null included, takes the for-another path.
     */
    @Override
    public void loadVoucherBalance(String openSessionKey, String purchaseType, double amountCash) {
        // Cancelling first means the earlier voucher request cannot deliver into the view once
        // this one starts, including when this call is the retry made from onError.
        if (voucherSubscription != null) {
            voucherSubscription.unsubscribe();
        }

        // With no view nothing could be shown, so no request is built or sent.
        if (view == null) {
            return;
        }

        // Without credentials the member number and token stay empty, and the request is still
        // signed and sent with them.
        String memberNumber = "";
        String fToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            memberNumber = UserManager.getInstance().getCredentials().memberNo;
            fToken = UserManager.getInstance().getCredentials().fToken;
        }
        // The same timestamp goes into both the signature and the request, so the two must stay
        // identical. The hash input is session key, member number, token and timestamp joined in
        // that order: key "S", member "M1", token "T" and time 42 give "SM1T42".
        long requestTimestamp = System.currentTimeMillis();
        String signature = HashUtils.hash(openSessionKey + memberNumber + fToken + requestTimestamp);
        SessionRequest sessionRequest = new SessionRequest();
        sessionRequest.setMemberNumber(memberNumber);
        sessionRequest.setSessionKey(openSessionKey);
        sessionRequest.setRequestTimestamp(requestTimestamp);
        sessionRequest.setSignature(signature);
        // The call fails with a timeout after 125 seconds, and results are delivered on the main
        // thread, where the view may be touched.
        voucherSubscription = ApiServices.getMpgsPaymentService()
                .sendVoucherCommand(fToken, sessionRequest)
                .asObservable()
                .timeout(125L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WalletPaymentResponse>() {
                    // Runs when the stream ends without an error, after any onNext, and calls
                    // showPurchaseFailure if a view is attached.
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.showPurchaseFailure();
                        }
                    }

                    // A non-empty error body is parsed as ErrorResponse. The two duplicate-card
                    // codes are checked first for every purchase type, and then the type picks
                    // dispatchVoucherLinkError or dispatchCardLinkError.
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            String errorBody = NetworkErrorUtils.readErrorBody(e);
                            if (!TextUtils.isEmpty(errorBody)) {
                                try {
                                    ErrorResponse response = GsonInstrumentation.fromJson(new Gson(), errorBody, ErrorResponse.class);
                                    int errorCode = response.getErrorCode();
                                    String message = response.getMessage();
                                    // Example: a body with errorCode 188206 shows
                                    // showCardDuplicateSameAccount with the server message,
                                    // whatever the purchase type.
                                    if (errorCodeCardDuplicateSameAccount == errorCode) {
                                        view.showCardDuplicateSameAccount(message);
                                    } else if (errorCodeCardDuplicated == errorCode) {
                                        view.showCardDuplicated();
                                    } else if ("SELF_USE".equals(purchaseType) || "TOP_UP".equalsIgnoreCase(purchaseType)) {
                                        // Add card for self use
                                        dispatchVoucherLinkError(errorCode, message, amountCash);
                                    } else {
                                        // For another
                                        dispatchCardLinkError(errorCode, message, amountCash);
                                    }
                                } catch (Exception ex) {
                                    // A body that fails to parse, or parses to null and throws on
                                    // getErrorCode, ends in showPurchaseAmount with code 6.
                                    AppLogger.errorWithException("error", ex);
                                    view.showPurchaseAmount(amountCash, 6);
                                }
                            } else {
                                // An empty body is treated as a network failure: the first one
                                // repeats the whole request with the same arguments, and any later
                                // one shows the network error.
                                if (!retried) {
                                    retried = true;
                                    loadVoucherBalance(openSessionKey, purchaseType, amountCash);
                                } else {
                                    view.showPurchaseNetworkError();
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(WalletPaymentResponse response) {
                        handleResult(response);
                    }

                    // The stored card list is refreshed first, and the amount is shown only after
                    // that fetch finishes, whether it succeeds or fails.
                    public void handleResult(WalletPaymentResponse response) {
                        refreshStarPayCards(() -> handleVoucherBalance(response, purchaseType));
                    }

                    private void handleVoucherBalance(WalletPaymentResponse response, String purchaseType) {
                        if (view == null) {
                            return;
                        }
                        // A null response shows an amount of 0.
                        double paymentAmount = 0;
                        if (response != null) {
                            paymentAmount = response.getPaymentAmount();
                        }

                        // On the first self-use success the tooltip value is still -1, so it is
                        // set to 1 and recorded as the latest tooltip; later successes leave both
                        // untouched.
                        if ("SELF_USE".equals(purchaseType) || "TOP_UP".equalsIgnoreCase(purchaseType)) {
                            // self use
                            if (SharePreferenceUtils.getInt2(view.getContext(), "bottom_bar_tooltip_buy_ecv", -1) == -1) {
                                SharePreferenceUtils.saveInt(view.getContext(), "bottom_bar_tooltip_buy_ecv", 1);
                                SharePreferenceUtils.saveString(view.getContext(), "bottom_bar_tooltip_lastest", "bottom_bar_tooltip_buy_ecv");
                            }
                            // Self use passes 5 and other types pass 7 to showPaymentAmount, the
                            // same values that showPurchaseErrorRetry and showPurchaseErrorDefault
                            // pass.
                            view.showPaymentAmount(paymentAmount, 5);
                        } else {
                            //for another
                            view.showPaymentAmount(paymentAmount, 7);
                        }
                    }
                });
    }

    /**
     * Posts the card request and, on success, passes the returned session key and a page URL to
     * addCardSessionCallback. It runs in two stages: the device id is fetched asynchronously
     * first, and only its onSuccess builds, signs and sends the request. apiAction decides which
     * page URL is returned; action and purchaseType decide how errors are shown.
     */
    @Override
    public void submitCardToGateway(MPGSAddCardAndPurchaseActivity.SessionCallback addCardSessionCallback,
                                    String apiAction, String action, String cardRefToken, String purchaseType,
                                    Request request, double amountCash, boolean isLinkageMCOnly) {
        if (gatewaySubscription != null) {
            gatewaySubscription.unsubscribe();
        }
        if (view == null) {
            return;
        }
        // Every result path below calls view.hideLoading() first, pairing with this call. Any
        // new exit path should do the same.
        view.showLoading();
        EncryptManager.getInstance().fetchDeviceId(new EncryptManager.DeviceIdCallback() {
            @Override
            public void onSuccess(String info) {
                if (view == null) {
                    return;
                }
                // Credentials supply the token sent with the call and the profile token placed in
                // the body; without credentials both stay empty.
                DaldeDorRequest daldeDorRequest = new DaldeDorRequest();
                String fToken = "";
                String profileToken = "";
                if (UserManager.getInstance().getCredentials() != null) {
                    fToken = UserManager.getInstance().getCredentials().fToken;
                    profileToken = UserManager.getInstance().getCredentials().profileToken;
                }
                // A new UUID and timestamp per call make each request distinct, and both are part
                // of the signature.
                String requestId = UUID.randomUUID().toString();
                long requestTimestamp = System.currentTimeMillis();
                String deviceKey = HashUtils.getDeviceKey(view.getContext());
                PostRequestAction postRequestAction = new PostRequestAction();
                postRequestAction.setAction(action);
                postRequestAction.setRequest(request);
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setFingerprint(info);
                deviceInfo.setBrowser(AppUtils.getUserAgent(view.getContext()));
                deviceInfo.setBrowserDetails(AppUtils.getScreenInfo(view.getContext()));
                daldeDorRequest.setCardRefToken(cardRefToken);
                daldeDorRequest.setRequestId(requestId);
                daldeDorRequest.setApiAction(apiAction);
                daldeDorRequest.setPostRequestAction(postRequestAction);
                daldeDorRequest.setProfileToken(profileToken);
                daldeDorRequest.setPlatform("Android");
                daldeDorRequest.setDeviceKey(deviceKey);
                daldeDorRequest.setLinkageMCOnly(isLinkageMCOnly);
                daldeDorRequest.setRequestTimestamp(requestTimestamp);
                daldeDorRequest.setDevice(deviceInfo);

                // Hash input is request id, apiAction, the literal "Android", device key, token
                // and timestamp in that order, and "Android" matches the platform set above. For
                // example, id "r1", action "TOKENIZE_CARD", key "k", token "t" and time 7 hash
                // "r1TOKENIZE_CARDAndroidkt7".
                String signature = HashUtils.hash(requestId + apiAction + "Android" + deviceKey + fToken + requestTimestamp);

                daldeDorRequest.setSignature(signature);

                // Unlike the voucher and campaign calls, this chain adds no Rx timeout.
                gatewaySubscription = ApiServices.getCardPaymentApi()
                        .purchaseWithMpgs(fToken, daldeDorRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CardSessionResponse>() {
                            // Left empty: all UI work for this call happens in onNext or onError.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null) {
                                    view.hideLoading();
                                    // A timeout shows the retry-session dialog without reading any error body.
                                    if (e instanceof SocketTimeoutException) {
                                        view.showRetrySessionDialog();
                                        return;
                                    }
                                    // Parsing is wrapped so that a malformed body is logged and
                                    // falls through to the generic message below instead of
                                    // throwing.
                                    try {
                                        String errorBody = NetworkErrorUtils.readErrorBody(e);
                                        if (!TextUtils.isEmpty(errorBody)) {
                                            ErrorResponse errorResponse = GsonInstrumentation.fromJson(new Gson(), errorBody, ErrorResponse.class);
                                            if (errorResponse != null) {
                                                // Code-specific handling applies only when action is
                                                // PURCHASE_ECV (any case). Other actions react only
                                                // to the card-limit code.
                                                if ("PURCHASE_ECV".equalsIgnoreCase(action)) {
                                                    if (errorCodeAccountSuspended == errorResponse.getErrorCode()) {
                                                        view.showAccountSuspended();
                                                        return;
                                                    }
                                                    // Types other than SELF_USE, TOP_UP and an exactly
                                                    // matching FOR_OTHER get only the suspended-account
                                                    // check.
                                                    if ("SELF_USE".equals(purchaseType) || "TOP_UP".equalsIgnoreCase(purchaseType)) {
                                                        // Add card for self use
                                                        if (errorCodePurchaseLimitReached == errorResponse.getErrorCode()) {
                                                            view.showPurchaseLimitReached();
                                                            return;
                                                        }
                                                        // The two purchase-limit codes differ:
                                                        // errorCodePurchaseLimitReached shows a fixed
                                                        // dialog, while errorCodeServerPurchaseLimit shows
                                                        // server error type 38 with the server message.
                                                        if (errorCodeServerPurchaseLimit == errorResponse.getErrorCode()) {
                                                            view.showServerError(38, errorResponse.getMessage());
                                                            return;
                                                        }
                                                    } else if ("FOR_OTHER".equals(purchaseType)) {
                                                        if (errorCodeUnsupportedRegion == errorResponse.getErrorCode()) {
                                                            view.showUnsupportedRegion();
                                                            return;
                                                        }
                                                        if (errorCodeServerGiftingLimit == errorResponse.getErrorCode()) {
                                                            view.showServerError(39, errorResponse.getMessage());
                                                            return;
                                                        }
                                                    }
                                                } else if (errorCodeCardLimitReached == errorResponse.getErrorCode()) {
                                                    view.showCardLimitReached();
                                                    return;
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        AppLogger.errorWithException("error", ex);
                                    }
                                    // Any error not handled above ends here. For example, action
                                    // "purchase_ecv" with type FOR_OTHER and code 148051 matches
                                    // no check above and reaches showPurchaseAmount(amountCash,
                                    // 6); a non-ECV action shows a backend error instead.
                                    if ("PURCHASE_ECV".equalsIgnoreCase(action)) {
                                        view.showPurchaseAmount(amountCash, 6);
                                    } else {
                                        view.showBackendError();
                                    }
                                }
                            }

                            @Override
                            public void onNext(CardSessionResponse response) {
                                handleSession(response);
                            }

                            private void handleSession(CardSessionResponse response) {
                                if (view == null) {
                                    return;
                                }
                                view.hideLoading();
                                // A missing response or an empty session key is shown as no
                                // network rather than as a backend error.
                                if (response == null || TextUtils.isEmpty(response.getSessionKey())) {
                                    view.showNoNetwork();
                                    return;
                                }
                                // TOKENIZE_CARD takes the hosted session page URL and
                                // PURCHASE_WITH_TOKEN takes the ACS page URL, both matched in any
                                // case. Any other apiAction, or an empty URL, passes an empty
                                // string while the session key is still delivered.
                                String paymentUrl = "";
                                if ("TOKENIZE_CARD".equalsIgnoreCase(apiAction)) {
                                    if (!TextUtils.isEmpty(response.getHostedSessionPageUrl())) {
                                        paymentUrl = response.getHostedSessionPageUrl();
                                    }
                                } else if ("PURCHASE_WITH_TOKEN".equalsIgnoreCase(apiAction)) {
                                    if (!TextUtils.isEmpty(response.getAcsPageUrl())) {
                                        paymentUrl = response.getAcsPageUrl();
                                    }
                                }

                                // Without a callback the session key has nowhere to go, so the
                                // screen shows no network instead.
                                if (addCardSessionCallback != null) {
                                    addCardSessionCallback.onSessionCreated(response.getSessionKey(), paymentUrl);
                                    return;
                                }
                                view.showNoNetwork();
                            }
                        });
            }

            @Override
            public void onFailure() {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showNoNetwork();
            }
        });

    }

    /**
     * Sends the card-list command and zips its result with the CARD_LINKED_SUCCESS carousel, then
     * shows the latest card together with a banner. zipWith pairs the first item of each stream,
     * so onNext runs only once both have emitted, and an error from the card-list call goes to
     * onError.
     */
    @Override
    public void loadCampaignBanner(String apiKey) {
        if (campaignSubscription != null) {
            campaignSubscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        String memberNumber = "";
        String fToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            memberNumber = UserManager.getInstance().getCredentials().memberNo;
            fToken = UserManager.getInstance().getCredentials().fToken;
        }
        // apiKey goes into the sessionKey field and leads the signature input, in the same layout
        // as loadVoucherBalance.
        long requestTimestamp = System.currentTimeMillis();
        String signature = HashUtils.hash(apiKey + memberNumber + fToken + requestTimestamp);
        SessionRequest request = new SessionRequest();
        request.setMemberNumber(memberNumber);
        request.setSessionKey(apiKey);
        request.setRequestTimestamp(requestTimestamp);
        request.setSignature(signature);

        campaignSubscription = ApiServices.getMpgsPaymentService()
                .sendDaldeDorCommand(fToken, request)
                .asObservable()
                .timeout(125L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .zipWith(buildCardLinkedImpression(), (daldeDor, campaign) -> new CampaignResult(
                        daldeDor, (AdsCampaignCarouselResponseModel) campaign))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CampaignResult>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.showPurchaseFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // An empty body and a parse failure both end in showNoNetwork, while an
                        // unmatched code ends in showBackendError.
                        String errorBody = NetworkErrorUtils.readErrorBody(e);
                        if (!TextUtils.isEmpty(errorBody)) {
                            try {
                                ErrorResponse errorResponse = GsonInstrumentation.fromJson(new Gson(), errorBody, ErrorResponse.class);
                                // Codes are compared in this order. For example,
                                // errorCodeReplaceCardTooSoon passes the server message through
                                // DisplayFormatter.extractFourDigitCode before
                                // showReplaceCardTooSoon.
                                if (errorCodeCardDuplicated == errorResponse.getErrorCode()) {
                                    view.showCardDuplicated();
                                } else if (errorCodeServiceUnavailable == errorResponse.getErrorCode()) {
                                    view.showMpgsAddCardError();
                                } else if (errorCodeCardLimitReached == errorResponse.getErrorCode()) {
                                    view.showCardLimitReached();
                                } else if (errorCodeReplaceCardTooSoon == errorResponse.getErrorCode()) {
                                    String addCardMessage = DisplayFormatter.extractFourDigitCode(errorResponse.getMessage());
                                    view.showReplaceCardTooSoon(addCardMessage);
                                } else if (errorCodeCardDuplicateSameAccount == errorResponse.getErrorCode()) {
                                    view.showCardDuplicateSameAccount(errorResponse.getMessage());
                                } else if (errorCodeUnableToLinkMcCls == errorResponse.getErrorCode()) {
                                    view.showUnableToLinkMcCls();
                                } else if (errorCodeRetryLater == errorResponse.getErrorCode()) {
                                    view.showAddCardError();
                                } else {
                                    view.showBackendError();
                                }
                            } catch (Exception ex) {
                                AppLogger.debug("Add card with mpgs gateway error");
                                view.showNoNetwork();
                            }
                        } else {
                            view.showNoNetwork();
                        }
                    }

                    @Override
                    public void onNext(CampaignResult result) {
                        handleCarousel(result);
                    }

                    private void handleCarousel(CampaignResult result) {
                        if (view == null) {
                            return;
                        }
                        // The card list is saved before the view is updated. The card shown is the
                        // first one flagged latest, or null if none is.
                        CardListResponse response = result.getDaldeDor();
                        if (response != null) {
                            StarPayCardUtils.saveCards(response.getCards());
                            StarPayCardModel latestCard = findDefaultCard(response.getCards());
                            // The banner is built only when the card list is present. A missing
                            // list shows the MPGS add-card error even if the carousel arrived.
                            SectionImpressionBanner campaignBanner = ImpressionTrackingManager.toImpressionBanner(result.getCampaign());
                            view.showCardAndBanner(latestCard, campaignBanner);
                        } else {
                            view.showMpgsAddCardError();
                        }
                    }
                });
    }

    /**
     * Detaches the view first, then cancels each stored subscription, so pending callbacks that
     * check the view skip their UI work. A new view must be set through onResult or setView before
     * any load method sends again.
     */
    @Override
    public void onRetry() {
        view = null;
        if (cardLinkSubscription != null) {
            cardLinkSubscription.unsubscribe();
        }
        if (gatewaySubscription != null) {
            gatewaySubscription.unsubscribe();
        }
        if (campaignSubscription != null) {
            campaignSubscription.unsubscribe();
        }
        if (voucherSubscription != null) {
            voucherSubscription.unsubscribe();
        }
    }

    /**
     * Shows the amount with code 5; dispatchVoucherLinkError runs it after the card refresh
     * finishes.
     */
    private void showPurchaseErrorRetry(double amountCash) {
        view.showPaymentAmount(amountCash, 5);
    }

    /**
     * Raw Observable for the CARD_LINKED_SUCCESS carousel; loadCampaignBanner casts each of its
     * items to AdsCampaignCarouselResponseModel when zipping.
     */
    private Observable buildCardLinkedImpression() {
        return ImpressionTrackingManager.getInstance()
                .fetchCarousel("CARD_LINKED_SUCCESS")
                .onErrorReturn(null);
    }

    @Override
    public void onResult(Object result) {
        // Any result that is not an MPGSAddCardView throws ClassCastException here.
        MPGSAddCardView addCardView = (MPGSAddCardView) result;
        setView(addCardView);
    }

    public void setView(MPGSAddCardView view) {
        this.view = view;
    }

    /**
     * Work that refreshStarPayCards runs after the card fetch.
     */
    public interface Callback {
        void run();
    }

    /**
     * Fetches the card list through CardLinkService and runs callback on both success and error,
     * so the next UI step happens whatever the outcome; the fetched response is not used here. It
     * reads view.getContext(), so a view must be attached when it is called.
     */
    private void refreshStarPayCards(Callback callback) {
        CardLinkService.getInstance().fetchCards(view.getContext(), new CardLinkService.CardListCallback() {
            @Override
            public void onSuccess(CardListResponse response) {
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    /**
     * Scans in list order and returns the first card whose isLatest is true; a null list or no
     * match gives null. Items are cast to StarPayCardModel one by one, so any other element type
     * throws ClassCastException.
     */
    private StarPayCardModel findDefaultCard(List cards) {
        if (cards != null) {
            for (StarPayCardModel card : (List<StarPayCardModel>) cards) {
                if (card.isLatest()) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * Carries one card-list response and one carousel into a single onNext of loadCampaignBanner.
     */
    private static class CampaignResult {
        CardListResponse daldeDor;
        AdsCampaignCarouselResponseModel campaign;

        public CampaignResult(CardListResponse daldeDor, AdsCampaignCarouselResponseModel campaign) {
            this.daldeDor = daldeDor;
            this.campaign = campaign;
        }

        public AdsCampaignCarouselResponseModel getCampaign() {
            return campaign;
        }

        public CardListResponse getDaldeDor() {
            return daldeDor;
        }
    }

    /**
     * Shows the amount with code 7, the same value the for-another success path uses.
     */
    private void showPurchaseErrorDefault(double amountCash) {
        view.showPaymentAmount(amountCash, 7);
    }

    /**
     * Error mapping for purchase types other than self use and top-up: 148059 refreshes the cards
     * and then shows the amount with code 7, the gifting-limit code shows server error type 39,
     * and any other code shows the amount with code 6.
     */
    private void dispatchCardLinkError(int errorCode, String message, double amountCash) {
        if (148059 == errorCode) {
            refreshStarPayCards(() -> showPurchaseErrorDefault(amountCash));
        } else if (errorCodeServerGiftingLimit == errorCode) {
            view.showServerError(39, message);
        } else {
            view.showPurchaseAmount(amountCash, 6);
        }
    }

    /**
     * This follows the same shape as dispatchCardLinkError, but 148059 ends in code 5, and the
     * two purchase-limit codes are handled first.
     */
    private void dispatchVoucherLinkError(int errorCode, String message, double amountCash) {
        // Example: code 148121 misses the first two checks and shows server error type 38 with the
        // message.
        if (errorCodePurchaseLimitReached == errorCode) {
            view.showPurchaseLimitReached();
        } else if (148059 == errorCode) {
            refreshStarPayCards(() -> showPurchaseErrorRetry(amountCash));
        } else if (errorCodeServerPurchaseLimit == errorCode) {
            view.showServerError(38, message);
        } else {
            // Unlisted codes show the amount with code 6, the same as in dispatchCardLinkError.
            view.showPurchaseAmount(amountCash, 6);
        }
    }
}
