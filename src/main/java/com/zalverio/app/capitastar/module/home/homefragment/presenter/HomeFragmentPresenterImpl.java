/*
 * Drives the home screen by building its ordered list of section models and pushing it to the
 * view, alongside app configs, account verification, the unread notification count and the star
 * balance. loadCachedHome reads the cached home JSON, or the bundled default JSON when there is
 * none, and hands it to loadHomeFromApi. loadHomeFromApi may draw that data once, then requests
 * fresh data with a checksum and caches and redraws the response. Every list, whether from the
 * cache, the default or the network, goes through buildCardList, which converts raw carousel
 * entries into typed sections and then adds a maintenance banner and a content-card section. State
 * shared across calls is the view reference, one subscription or disposable per request kind, the
 * forceRefresh flag consumed by the next home request, and the unfiltered deal carousel captured
 * during a build. onRetry clears the view and cancels every request, so callbacks that check the
 * view afterwards return early.
 */
package com.zalverio.app.capitastar.module.home.homefragment.presenter;

import android.text.TextUtils;

import app.logging.AppLogger;
import com.braze.models.cards.CaptionedImageCard;
import com.braze.models.cards.Card;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.base.model.BaseShortcutModel;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.managers.BrazeManager;
import com.zalverio.app.capitastar.managers.ImpressionTrackingManager;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.module.home.homeactivity.model.CustomerNumberRequest;
import com.zalverio.app.capitastar.module.home.homeactivity.model.VerifiedAccountResponse;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeCallback;
import com.zalverio.app.capitastar.module.home.homefragment.model.CalloutBannerModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.CalloutSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.CampaignBanner;
import com.zalverio.app.capitastar.module.home.homefragment.model.CardSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.CollapsibleDealSection;
import com.zalverio.app.capitastar.module.home.homefragment.model.DealSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.ECMProductModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.EcmProductSection;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.GiftingTemplateSection;
import com.zalverio.app.capitastar.module.home.homefragment.model.HomeDataRequestModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.HomeResponseModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.HomeSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.HorizontalDealSection;
import com.zalverio.app.capitastar.module.home.homefragment.model.MainDealSection;
import com.zalverio.app.capitastar.module.home.homefragment.model.MemberRequestModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.MerchantListSection;
import com.zalverio.app.capitastar.module.home.homefragment.model.MessageModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionHeaderModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;
import com.zalverio.app.capitastar.module.home.homefragment.model.StorySection;
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragmentView;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.NotificationCountConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.SignedRequestParams;
import com.zalverio.app.capitastar.module.main.model.appconfigs.TagItem;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantModel;
import com.zalverio.app.capitastar.module.stardollarexpiry.model.StarDollarRequest;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.sharedmodule.capitastory.model.StoryModel;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.DealBanner;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import auth.AuthManager;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.membership.model.MembershipSummaryModel;
import retrofit2.HttpException;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import rx.Subscription;
import rx.Observer;
import rx.Subscriber;

/**
 * Holds at most one view at a time, attached through setView or onResult. Each request kind keeps
 * its own handle so that a repeated call can cancel the earlier request and onRetry can cancel all
 * of them.
 */
public class HomeFragmentPresenterImpl implements HomeFragmentPresenter {

    /**
     * Starts true, is cleared by loadHomeFromApi once it has decided what to draw, and is set back
     * to true by onRetry; read through isFirstLoad.
     */
    private boolean firstLoad = true;
    private Subscription loadSubscription;
    /**
     * Home carousel request from loadHomeFromApi; a new call unsubscribes the previous one so only
     * the latest response reaches the view.
     */
    private Subscription homeSubscription;
    /**
     * Account verification request started by refreshMemberInfo, replaced on each call.
     */
    private Subscription configSubscription;
    /**
     * Unread notification count request, replaced each time loadUnreadNotificationCount runs.
     */
    private Subscription notificationSubscription;
    /**
     * Point balance request from loadStarBalance, replaced on each call.
     */
    private Subscription balanceSubscription;
    /**
     * App config request from loadAppConfigs, replaced on each call.
     */
    private Subscription appConfigSubscription;
    /**
     * Lets onRetry cancel the background list build started by onLoadHome.
     */
    private Disposable loadDisposable;
    /**
     * Lets onRetry cancel the cache read started by loadCachedHome before it reaches
     * loadHomeFromApi.
     */
    private Disposable cacheDisposable;
    /**
     * Deal carousel with no filter, captured by buildCardList while the view is not ready and
     * returned by getSectionState; a later unfiltered deal carousel in the same response
     * overwrites an earlier one.
     */
    private FilteredSectionModel dealCarousel;

    /**
     * Null until setView or onResult runs and null again after onRetry; most entry points and
     * callbacks return early when it is null.
     */
    private HomeFragmentView view;
    /**
     * Set by reloadHomeContent, sent once with the next home request and then cleared by
     * loadHomeFromApi.
     */
    private boolean forceRefresh;

    public void setView(HomeFragmentView view) {
        this.view = view;
    }

    @Override
    public void onLoadHome() {
        if (view == null) {
            return;
        }

        // The list is built on the computation scheduler because it parses JSON, and it is
        // delivered on the main thread because handleList touches the view.
        Maybe.create(this::emitHomeData)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so that onRetry can dispose the build if the screen is torn down
                        // while parsing.
                        loadDisposable = disposable;
                    }

                    @Override
                    public void onSuccess(Object list) {
                        handleList((List) list);
                    }

                    // Checks the view again because onRetry may have cleared it while the list was
                    // being built in the background.
                    public void handleList(List list) {
                        if (view == null) {
                            return;
                        }

                        // onLoadComplete is called whether or not a list arrived.
                        if (list != null) {
                            view.setSections(list);
                        } else {
                            AppLogger.error("No update data");
                        }

                        view.onLoadComplete();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Picks the source of the list from two view states. Without sections, the list comes from the
     * cached home JSON or, when nothing is cached, from the bundled default JSON plus its default
     * flag. With sections and a ready view it is rebuilt from the cache. Any other case passes
     * null to the emitter.
     */
    private void emitHomeData(MaybeEmitter resultEmitter) {
        // With no view or context nothing is emitted. onSuccess then never runs and onLoadComplete
        // is not called.
        if (view == null || view.getContext() == null) {
            return;
        }

        List list;

        if (!view.hasSections()) {
            // The cache entry under home_cached_key holds the last home response that
            // handleHomeResponse serialised, so it parses back into HomeResponseModel.
            if (AuthManager.getInstance().getCache().get("home_cached_key") != null) {
                AppLogger.error("Showing data cached home : home_cached_key");
                String cachedData = (String) AuthManager.getInstance().getCache().get("home_cached_key");

                HomeResponseModel response = GsonInstrumentation.fromJson(new Gson(), cachedData, HomeResponseModel.class);
                //show cached data on first time
                list = buildCardList(response);
            } else {
                //Show default data on first time
                AppLogger.error("Showing default data : ");
                // The bundled default home JSON comes from a string resource, so a first launch
                // with no cache still has sections to draw.
                String defaultJson = CapitaApplication.getInstance().getResources().getString((R.string.default_home_data_temp_loading));
                HomeResponseModel defaultResponse = GsonInstrumentation.fromJson(new Gson(), defaultJson, HomeResponseModel.class);
                list = buildCardList(defaultResponse);
                // The list's last element is the flag returned by isDefaultData(), not a section.
                // setSections receives it after the sections, the same way loadHomeFromApi
                // appends it for default data.
                list.add(defaultResponse.isDefaultData());
            }
        } else if (isViewReady()) {
            //if has cache and loaded data then use cached content
            if (AuthManager.getInstance().getCache().get("home_cached_key") != null) {
                AppLogger.error("Showing data cached home : home_cached_key");
                String cachedData = (String) AuthManager.getInstance().getCache().get("home_cached_key");

                HomeResponseModel response = GsonInstrumentation.fromJson(new Gson(), cachedData, HomeResponseModel.class);

                list = buildCardList(response);
            } else {
                AppLogger.error("Showing default data no update: ");
                list = null;
            }
        } else {
            // The view already shows sections but is not ready, so nothing new is built and the
            // sections on screen stay as they are.
            AppLogger.error("Showing data cached home  no update: home_cached_key");
            list = null;
        }

        // Maybe delivers a single terminal event, so after onSuccess the following onComplete has
        // no effect downstream.
        resultEmitter.onSuccess(list);
        resultEmitter.onComplete();
    }

    /**
     * Shows the skeleton, starts the unread count request, then loads app configs. Members get the
     * app config call and the verify call zipped together. Tourist members get the config call
     * alone and are marked verified.
     */
    @Override
    public void loadHomeSections() {
        if (view == null) {
            return;
        }

        view.showSkeletonIfNeeded();
        loadUnreadNotificationCount();
        String accessToken = UserManager.getInstance().getCredentials().accessToken;

        final UserManager userManager = UserManager.getInstance();
        boolean isMember = true;
        String token;
        if (userManager.getCredentials() != null) {
            token = userManager.getCredentials().fToken;
            // A touristMember flag on the credentials selects the config-only branch below.
            isMember = !userManager.getCredentials().touristMember;
        } else {
            token = "";
        }
        String member = UserManager.getInstance().getCredentials().memberNo;
        String customerNo = UserManager.getInstance().getCredentials().customerNo;
        String countryCodeValue = UserManager.getInstance().getCredentials().getCountryCode();
        long timestamp = System.currentTimeMillis();
        // The signature covers fToken, country code and the same timestamp that is sent in the
        // request. For example, token "t", country "SG" and timestamp 1000 hash the string
        // "tSG1000", so the server can rebuild it from the request fields.
        String signature = HashUtils.hash(token + countryCodeValue + timestamp);

        SignedRequestParams request = new SignedRequestParams();
        request.setCountryCode(countryCodeValue);
        request.setCustomerNumber(customerNo);
        request.setMemberNumber(member);
        request.setRequestTimestamp(timestamp);
        request.setSignature(signature);

        if (isMember) {
            CustomerNumberRequest customerRequest = new CustomerNumberRequest();
            customerRequest.setCustomerNumber(customerNo);
            // Each call has its own onErrorReturn, so a failed call yields null instead of ending
            // the stream. That lets zip still emit one pair, and handleConfigPair deals with a
            // null half.
            ApiServices.getBeaconService().getAppConfigs(accessToken, token, request)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> null)
                    .zipWith(ApiServices.getHomeAccountApi().verifyAccountStatus(token, customerRequest)
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .onErrorReturn(throwable -> handleHomeError((Throwable) throwable)),
                            (configs, result) -> {
                                return createConfigPair((AppConfiguration) configs, (VerifiedAccountResponse) result);
                            }).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(Object pair) {
                    // zip hands over the object built by createConfigPair, so the cast to
                    // HomeConfigPair always matches.
                    handleConfigPair((HomeConfigPair) pair);
                }

                // Runs on the main thread once both calls have finished. It merges and saves the
                // configs if present, then applies the verified flag if the verify call succeeded.
                public void handleConfigPair(HomeConfigPair pair) {
                    if (view == null) {
                        return;
                    }

                    // The loading indicator is hidden here only while the view is not ready.
                    if (!isViewReady()) {
                        view.hideLoading();
                    }

                    AppConfiguration configs = pair.configs;
                    if (configs != null) {
                        // The merge reads the previously saved configs, both to detect a change
                        // and to copy missing labels, so it has to run before the new configs
                        // overwrite them in preferences.
                        mergeAppConfigs(configs);

                        SharePreferenceUtils.saveAppConfigs(view.getContext(), "App Configs Model", pair.configs);

                        // The banner refresh applies only to country code "MY" with the feature
                        // switch reported off.
                        if ("MY".equalsIgnoreCase(UserManager.getInstance().getCredentials().getCountryCode())
                                && AppConfigHelper.isFeatureSwitchOff(view.getContext())) {
                            view.refreshMyBanner();
                        }
                        // Pending analytics events are flushed only after new configs have
                        // arrived.
                        BrazeLogger.getInstance(view.getContext()).flushPending();
                    }

                    // A null result, such as the one handleHomeError returns, leaves the verified
                    // flag unchanged and skips onUserDataRefreshed.
                    if (pair.result != null) {
                        UserManager.getInstance().getCredentials().setVerifiedAccount(pair.result.isVerifiedAccount());
                        view.onUserDataRefreshed();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Both inner streams recover through onErrorReturn, so this only logs and
                    // leaves the view untouched.
                    AppLogger.errorWithThrowable("error", e);
                }
            });

        } else {
            // Tourist member path: only app configs are requested, with no onErrorReturn, so a
            // failure reaches onError below.
            ApiServices.getBeaconService().getAppConfigs(accessToken, token, request)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        // Same config handling as the member path, except that the account is
                        // always marked verified because no verify call is made.
                        public void onConfigLoaded(AppConfiguration config) {
                            if (view == null) {
                                return;
                            }

                            if (!isViewReady()) {
                                view.hideLoading();
                            }

                            if (config != null) {
                                mergeAppConfigs(config);

                                SharePreferenceUtils.saveAppConfigs(view.getContext(), "App Configs Model", config);

                                if ("MY".equalsIgnoreCase(UserManager.getInstance().getCredentials().getCountryCode())
                                        && AppConfigHelper.isFeatureSwitchOff(view.getContext())) {
                                    view.refreshMyBanner();
                                }
                                BrazeLogger.getInstance(view.getContext()).flushPending();
                            }

                            // Tourist members are treated as verified without asking the server.
                            UserManager.getInstance().getCredentials().setVerifiedAccount(true);
                            view.onUserDataRefreshed();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(Object config) {
                            onConfigLoaded((AppConfiguration) config);
                        }

                        // A failed config call shows no dialog here. It still marks the account
                        // verified and refreshes the user data, so the screen proceeds without
                        // configs.
                        @Override
                        public void onError(Throwable throwable) {
                            if (view == null) {
                                return;
                            }

                            if (!isViewReady()) {
                                view.hideLoading();
                            }

                            UserManager.getInstance().getCredentials().setVerifiedAccount(true);
                            view.onUserDataRefreshed();
                        }
                    });
        }
    }

    private HomeConfigPair createConfigPair(AppConfiguration configs, VerifiedAccountResponse result) {
        return new HomeConfigPair(configs, result);
    }

    /**
     * Sets the beacon marketing flag and copies promotion labels that the new configs lack
     * from the saved configs.
     */
    private void mergeAppConfigs(final AppConfiguration configs) {
        // The whole merge runs inside one try block. A failure at any step is only logged, and the
        // configs are saved afterwards in whatever state they reached.
        try {
            AppConfiguration savedConfigs = SharePreferenceUtils.getAppConfigs(view.getContext(),
                    "App Configs Model");
            // When nothing has been saved yet, isConfigChanged fails on the null old value and
            // reports a change, so the first configs ever received also trigger onConfigChanged.
            if (isConfigChanged(savedConfigs, configs)) {
                view.onConfigChanged();
            }

            // The flag becomes true if any tag code equals ALLOWBEACONMARKETING, ignoring case. A
            // null tag list leaves it false.
            boolean hasBeaconMarketingTag = false;
            if (null != configs.getListTags()) {
                for (TagItem item : configs.getListTags()) {
                    if ("ALLOWBEACONMARKETING".equalsIgnoreCase(item.getTagCode())) {
                        hasBeaconMarketingTag = true;
                        break;
                    }
                }
            }
            configs.setHasBeaconMarketingTag(hasBeaconMarketingTag);

            // Labels can only be carried over when an earlier saved copy with promotion labels
            // exists.
            if (null != savedConfigs && null != savedConfigs.getPromotionLabels()) {
                Gson gson = new Gson();
                boolean labelsCopied = false;

                // saved eCV labels are not carried over
                List<String> skipECVLabels = Arrays.asList("defaultBannerContent", "campaignBannerContent",
                        "defaultBannerBackground", "campaignBannerBackground",
                        "eCVQuickSelectionButton1", "eCVQuickSelectionButton2", "eCVQuickSelectionButton3",
                        "eCVMinAmount", "eCVMaxAmount");

                // Both label objects are turned into Gson trees so that their keys can be compared
                // by name. If the new configs have no labels, the tree is JsonNull,
                // getAsJsonObject throws, and nothing is copied.
                JsonObject oldLabels = gson.toJsonTree(savedConfigs.getPromotionLabels()).getAsJsonObject();
                JsonObject newLabels = gson.toJsonTree(configs.getPromotionLabels()).getAsJsonObject();

                // Only keys missing from the new labels and not on the skip list are copied, and
                // keys the new configs already have keep their new values. For example, old {a:1,
                // eCVMinAmount:5} and new {b:2} give {b:2, a:1}.
                for (Map.Entry<String, JsonElement> entry : oldLabels.entrySet()) {
                    String key = entry.getKey();
                    JsonElement value = oldLabels.get(entry.getKey());
                    if (!newLabels.has(key) && !skipECVLabels.contains(key)) {
                        newLabels.add(key, value);
                        labelsCopied = true;
                    }
                }
                // The labels are rebuilt from the tree only when a key was actually copied, so
                // unchanged configs keep their original label object.
                if (labelsCopied) {
                    configs.setPromotionLabels(GsonInstrumentation.fromJson(gson, newLabels, AppConfig.class));
                }
            }
        } catch (Exception e) {
            AppLogger.errorWithException("error", e);
        }
    }

    /**
     * Chooses one dialog by error kind, checking no network first, then HTTP 500, then a socket
     * timeout, and otherwise a generic server failure. It sits after observeOn to the main thread,
     * so it runs there and can touch the view. It returns null so the zip carries an empty verify
     * result.
     */
    private VerifiedAccountResponse handleHomeError(Throwable error) {
        if (!isViewReady()) {
            view.hideLoading();
        }

        if (NetworkErrorUtils.isNoNetworkError(error)) {
            CommonDialogs.showNoNetworkDialog(view.getContext());
        } else if (NetworkErrorUtils.getHttpStatusCode(error) == 500) {
            view.showInternalErrorDialog();
        } else if (error instanceof SocketTimeoutException) {
            view.showTimeoutDialog();
        } else {
            view.showServerFailDialog();
        }

        return null;
    }

    @Override
    public void loadUnreadNotificationCount() {
        // The earlier request is cancelled before the view check, so even a call made without a
        // view drops the old request.
        if (null != notificationSubscription) {
            notificationSubscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        final UserManager userManager = UserManager.getInstance();

        // Member number and token stay blank when there are no credentials, and the request is
        // still sent.
        String memberNo = "";
        String fToken = "";
        if (null != userManager && null != userManager.getCredentials()) {
            memberNo = userManager.getCredentials().memberNo;
            fToken = userManager.getCredentials().fToken;
        }
        MemberRequestModel memberRequest = new MemberRequestModel();
        memberRequest.setMemberNumber(memberNo);
        long timestamp = System.currentTimeMillis();
        memberRequest.setRequestTimestamp(timestamp);
        // This signature uses member number, then token, then timestamp. For example, "M1", "t"
        // and 1000 hash the string "M1t1000".
        String signature = HashUtils.hash(memberNo + fToken + timestamp);
        memberRequest.setSignature(signature);

        notificationSubscription = ApiServices.getBeaconService().getNotificationInfo(memberRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object notificationCountConfig) {
                        handleNotificationCount((NotificationCountConfig) notificationCountConfig);
                    }

                    // The count is saved under app_unread_notification before the badge event is
                    // posted.
                    public void handleNotificationCount(NotificationCountConfig notificationCountConfig) {
                        int unreadNotificationCount = notificationCountConfig.getUnreadNotificationCount();
                        SharePreferenceUtils.saveInt(view.getContext(), "app_unread_notification", unreadNotificationCount);
                        if (view != null) {
                            view.postUnreadBadgeEvent();
                        }
                    }

                    // A failed request is ignored, and the stored count keeps its previous value.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void refreshMemberInfo() {
        // The previous verify request is cancelled before the view check, so repeated refreshes do
        // not overlap.
        if (configSubscription != null) {
            configSubscription.unsubscribe();
        }
        if (view == null) {
            return;
        }
        // Every path that reaches onError or handleVerifiedAccount with a view present hides this
        // balance loading indicator again.
        view.showBalanceLoading();

        final UserManager userManager = UserManager.getInstance();
        // Token and customer number stay blank when there are no credentials.
        String token = "";
        String customerNo = "";
        if (userManager.getCredentials() != null) {
            token = userManager.getCredentials().fToken;
            customerNo = userManager.getCredentials().customerNo;
        }

        CustomerNumberRequest request = new CustomerNumberRequest();
        request.setCustomerNumber(customerNo);

        configSubscription = ApiServices.getHomeAccountApi().verifyAccountStatus(token, request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    // Uses the same dialog order as handleHomeError. It hides the balance
                    // indicator instead of the page loading, and it leaves the verified flag and
                    // user data untouched.
                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        view.hideBalanceLoading();

                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                        } else if (NetworkErrorUtils.getHttpStatusCode(e) == 500) {
                            view.showInternalErrorDialog();
                        } else if (e instanceof SocketTimeoutException) {
                            view.showTimeoutDialog();
                        } else {
                            view.showServerFailDialog();
                        }
                    }

                    @Override
                    public void onNext(Object response) {
                        handleVerifiedAccount((VerifiedAccountResponse) response);
                    }

                    public void handleVerifiedAccount(VerifiedAccountResponse result) {
                        if (view == null) {
                            return;
                        }

                        view.hideBalanceLoading();

                        // onUserDataRefreshed still runs when the result is null. Only the verified
                        // flag update is skipped.
                        if (result != null) {
                            UserManager.getInstance().getCredentials().setVerifiedAccount(result.isVerifiedAccount());

                        }
                        view.onUserDataRefreshed();
                    }
                });
    }

    /**
     * Compares only the member tiers, as JSON text and ignoring case, and treats null tiers as an
     * empty array. For example, null old tiers and an empty new list both give "[]", so nothing
     * has changed. The result starts as true, so any exception, such as a null old value, reports
     * a change.
     */
    private boolean isConfigChanged(final AppConfiguration oldVal, final AppConfiguration newVal) {
        boolean changed = true;
        try {
            final Gson gson = new Gson();
            final JsonArray oldMember = (null != oldVal.getMemberTiers()) ? gson.toJsonTree(oldVal.getMemberTiers()).getAsJsonArray() : new JsonArray();
            final JsonArray newMember = (null != newVal.getMemberTiers()) ? gson.toJsonTree(newVal.getMemberTiers()).getAsJsonArray() : new JsonArray();
            if (newMember.toString().equalsIgnoreCase(oldMember.toString())) {
                changed = false;
            }
        } catch (final Exception e) {
            AppLogger.errorWithException("error", e);
        }
        return changed;
    }

    @Override
    public void loadAppConfigs() {
        // Returns before cancelling anything, so without a view an earlier config request keeps
        // running.
        if (view == null) {
            return;
        }
        if (null != appConfigSubscription) {
            appConfigSubscription.unsubscribe();
        }
        view.showSkeletonIfNeeded();
        String accessToken = UserManager.getInstance().getCredentials().accessToken;
        String member = UserManager.getInstance().getCredentials().getMemberId();
        String customerNo = UserManager.getInstance().getCredentials().getCustomerId();
        String countryCode = UserManager.getInstance().getCredentials().getCountryCode();

        long timestamp = System.currentTimeMillis();
        // Unlike loadHomeSections, this signature uses the access token instead of fToken, and the
        // call passes null as its second argument. For example, "a", "SG" and 1000 hash the string
        // "aSG1000".
        String signature = HashUtils.hash(accessToken + countryCode + timestamp);

        SignedRequestParams request = new SignedRequestParams();
        request.setCountryCode(countryCode);
        request.setCustomerNumber(customerNo);
        request.setMemberNumber(member);
        request.setRequestTimestamp(timestamp);
        request.setSignature(signature);
        appConfigSubscription = ApiServices.getBeaconService().getAppConfigs(accessToken, null, request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object response) {
                        handleAppConfig((AppConfiguration) response);
                    }

                    // A null config body only hides the loading indicator, and onUserDataRefreshed
                    // is then skipped.
                    public void handleAppConfig(AppConfiguration configs) {
                        if (view == null) {
                            return;
                        }

                        if (!isViewReady()) {
                            view.hideLoading();
                        }
                        if (configs != null) {
                            mergeAppConfigs(configs);

                            // Saved after the merge so the stored copy includes the beacon flag
                            // and any carried-over labels.
                            SharePreferenceUtils.saveAppConfigs(view.getContext(), "App Configs Model", configs);

                            if ("MY".equalsIgnoreCase(UserManager.getInstance().getCredentials().getCountryCode())
                                    && AppConfigHelper.isFeatureSwitchOff(view.getContext())) {
                                view.refreshMyBanner();
                            }

                            view.onUserDataRefreshed();
                        }
                    }

                    // Shows the retry variants of the dialogs, unlike loadHomeSections, which uses
                    // the plain variants or none at all.
                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        if (!isViewReady()) {
                            view.hideLoading();
                        }

                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                        } else if (NetworkErrorUtils.getHttpStatusCode(e) == 500) {
                            view.showInternalErrorRetryDialog();
                        } else if (e instanceof SocketTimeoutException) {
                            view.showTimeoutRetryDialog();
                        } else {
                            view.showTryAgainDialog();
                        }
                    }
                });
    }

    @Override
    public boolean isViewReady() {
        if (view == null) {
            return false;
        }
        return view.isReady();
    }

    @Override
    public boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * Asks BrazeManager to refresh its content cards, then reads the cached home JSON, or the
     * default JSON when none is cached, on the computation scheduler. The result goes to
     * loadHomeFromApi on the main thread.
     */
    @Override
    public void loadCachedHome() {
        BrazeManager.getInstance().refreshCards();
        Maybe.create(resultEmitter -> {
            // [0]: whether the default data is used, [1]: the home data
            Object[] result;
            if (AuthManager.getInstance().getCache().get("home_cached_key") != null) {
                String cachedData = (String) AuthManager.getInstance().getCache().get("home_cached_key");
                HomeResponseModel response = GsonInstrumentation.fromJson(new Gson(), cachedData, HomeResponseModel.class);
                // FALSE marks real cached data, so loadHomeFromApi can send its checksum.
                result = new Object[]{Boolean.FALSE, response};
            } else {
                String defaultJson = CapitaApplication.getInstance().getResources().getString(R.string.default_home_data_temp_loading);
                HomeResponseModel defaultResponse = GsonInstrumentation.fromJson(new Gson(), defaultJson, HomeResponseModel.class);
                // TRUE marks the bundled default, which loadHomeFromApi draws with the default
                // flag appended and without a checksum.
                result = new Object[]{Boolean.TRUE, defaultResponse};
            }
            resultEmitter.onSuccess(result);
            resultEmitter.onComplete();
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver() {
                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(Object[] result) {
                        // Unpacks the two-slot array in the order it was built: flag first, then
                        // response.
                        loadHomeFromApi((Boolean) result[0], (HomeResponseModel) result[1]);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        cacheDisposable = disposable;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Object[]) result);
                    }

                    // A parse failure of the cached or default JSON ends here, so loadHomeFromApi
                    // is not called and no fresh request is made.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Walks the carousel entries in order and turns each known section type into its section
     * model. Entries are re-serialised to JSON and parsed into the typed list for that section.
     * Most types are dropped when they have no entries, but Filter and eCV Template Carousel
     * sections are always added. Afterwards the maintenance banner may go to the front and a
     * content-card section may go after the first shortcut section.
     */
    private List buildCardList(HomeResponseModel response) {
        List items = new ArrayList();

        if (response.getHomeCarousel() != null) {
            for (int i = 0; i < response.getHomeCarousel().size(); i++) {
                // Each carousel element is cast to HomeSectionModel, and a section whose type
                // matches none of the strings below adds nothing.
                HomeSectionModel homeSection = (HomeSectionModel) response.getHomeCarousel().get(i);

                // Type names are matched ignoring case here and for every type except the eCV
                // template carousel.
                if ("Deal Carousel".equalsIgnoreCase(homeSection.getSectionType())) {
                    FilteredSectionModel section = new FilteredSectionModel();
                    section.setSectionType(homeSection.getSectionType());
                    section.setSectionCode(homeSection.getSectionCode());
                    section.setSectionName(homeSection.getSectionName());
                    section.setTitle(homeSection.getSectionName());
                    section.setTopDivider(homeSection.isTopDivider());
                    section.setDescription(homeSection.getDescription());
                    section.setCountDeal(homeSection.getTotal());
                    section.setFilterBy(homeSection.getFilterBy());
                    section.setFilterValue(homeSection.getFilterValue());

                    // Entries arrive as generic objects, so a JSON round trip converts them into
                    // MainDealModel items.
                    String dealJson = GsonInstrumentation.toJson(new Gson(), homeSection.getEntries());
                    List<MainDealModel> deals = GsonInstrumentation.fromJson(new Gson(), dealJson, new TypeToken<ArrayList<MainDealModel>>() {
                    }.getType());
                    if (deals != null && !deals.isEmpty()) {
                        //if filter by StarPoint or Exclusive must have at least 2 deals
                        if (!("StarPoint".equalsIgnoreCase(homeSection.getFilterBy()) || "Exclusive".equalsIgnoreCase(homeSection.getFilterBy())) ||
                                deals.size() >= 2) {
                            section.setDeals(deals);
                            items.add(section);
                        }
                    }


                    // This check runs even when the section was not added for lack of deals. It is
                    // captured only while the view is not ready.
                    if (TextUtils.isEmpty(section.getFilterBy())
                            && TextUtils.isEmpty(section.getFilterValue())
                            && !this.isViewReady()) {
                        dealCarousel = section;
                    }
                }
                // Product carousel entries become ECMProductModel items, and the view-all link and
                // its open mode are copied.
                if ("Product Carousel".equalsIgnoreCase(homeSection.getSectionType())) {
                    EcmProductSection section = new EcmProductSection();
                    section.setSectionType(homeSection.getSectionType());
                    section.setSectionCode(homeSection.getSectionCode());
                    section.setSectionName(homeSection.getSectionName());
                    section.setTitle(homeSection.getSectionName());
                    section.setTopDivider(homeSection.isTopDivider());
                    section.setDescription(homeSection.getDescription());
                    section.setOpenUrlIn(homeSection.getOpenUrlIn());
                    section.setViewAllUrl(homeSection.getViewAllUrl());

                    String dealJson = GsonInstrumentation.toJson(new Gson(), homeSection.getEntries());
                    List<ECMProductModel> deals = GsonInstrumentation.fromJson(new Gson(), dealJson, new TypeToken<ArrayList<ECMProductModel>>() {
                    }.getType());
                    if (deals != null && !deals.isEmpty()) {
                        section.setEcmProducts(deals);
                        items.add(section);
                    }
                }
                if ("Feature Carousel".equalsIgnoreCase(homeSection.getSectionType())) {
                    HorizontalDealSection section = new HorizontalDealSection();
                    section.setSectionType(homeSection.getSectionType());
                    section.setSectionCode(homeSection.getSectionCode());
                    section.setSectionName(homeSection.getSectionName());
                    section.setTitle(homeSection.getSectionName());
                    section.setCountDeal(homeSection.getTotal());
                    section.setTopDivider(homeSection.isTopDivider());
                    section.setDescription(homeSection.getDescription());
                    String dealJson = GsonInstrumentation.toJson(new Gson(), homeSection.getEntries());
                    List<DealBanner> deals = GsonInstrumentation.fromJson(new Gson(), dealJson, new TypeToken<ArrayList<DealBanner>>() {
                    }.getType());
                    if (deals != null && !deals.isEmpty()) {
                        // Caps the strip at 20 deals. For example, 25 parsed deals keep indices 0
                        // to 19 as a subList view of the parsed list.
                        if (deals.size() > 20) {
                            section.setDeals(deals.subList(0, 20));
                        } else {
                            section.setDeals(deals);
                        }
                        items.add(section);
                    }
                }
                if ("Banner Carousel".equalsIgnoreCase(homeSection.getSectionType())) {
                    DealSectionModel section = new DealSectionModel();
                    section.setSectionType(homeSection.getSectionType());
                    section.setSectionCode(homeSection.getSectionCode());
                    section.setSectionName(homeSection.getSectionName());
                    section.setTitle(homeSection.getSectionName());
                    section.setDescription(homeSection.getDescription());
                    section.setTopDivider(homeSection.isTopDivider());
                    String dealJson = GsonInstrumentation.toJson(new Gson(), homeSection.getEntries());
                    List<MainDealModel> deals = GsonInstrumentation.fromJson(new Gson(), dealJson, new TypeToken<ArrayList<MainDealModel>>() {
                    }.getType());
                    if (deals != null && !deals.isEmpty()) {
                        // Banner carousels are capped at 7 deals, so 10 entries keep the first 7.
                        if (deals.size() > 7) {
                            section.setDeals(deals.subList(0, 7));
                        } else {
                            section.setDeals(deals);
                        }
                        items.add(section);
                    }
                }
                // A filter header carries no entries and is added whenever the type matches.
                if ("Filter".equalsIgnoreCase(homeSection.getSectionType())) {
                    SectionHeaderModel section = new SectionHeaderModel();
                    section.setSectionType(homeSection.getSectionType());
                    section.setSectionCode(homeSection.getSectionCode());
                    section.setSectionName(homeSection.getSectionName());
                    section.setSectionTitle(homeSection.getSectionName());
                    section.setTopDivider(homeSection.isTopDivider());
                    section.setDescription(homeSection.getDescription());
                    items.add(section);
                }

                if ("Digital Passport Banner".equalsIgnoreCase(homeSection.getSectionType())) {
                    MainDealSection section = new MainDealSection();
                    section.setSectionType(homeSection.getSectionType());
                    section.setSectionCode(homeSection.getSectionCode());
                    section.setSectionName(homeSection.getSectionName());
                    section.setTitle(homeSection.getSectionName());
                    section.setDescription(homeSection.getDescription());
                    section.setTopDivider(homeSection.isTopDivider());
                    String dealJson = GsonInstrumentation.toJson(new Gson(), homeSection.getEntries());
                    List<MainDealModel> deals = GsonInstrumentation.fromJson(new Gson(), dealJson, new TypeToken<ArrayList<MainDealModel>>() {
                    }.getType());

                    if (deals != null && !deals.isEmpty()) {
                        section.setDeals(deals);

                        items.add(section);
                    }
                }

                // The position of the first section of this type decides where the content-card
                // section is inserted further down.
                if ("Shortcut Button".equalsIgnoreCase(homeSection.getSectionType())) {
                    CollapsibleDealSection section = new CollapsibleDealSection();
                    section.setSectionType(homeSection.getSectionType());
                    section.setSectionCode(homeSection.getSectionCode());
                    section.setSectionName(homeSection.getSectionName());
                    section.setTitle(homeSection.getSectionName());
                    section.setDescription(homeSection.getDescription());
                    section.setTopDivider(homeSection.isTopDivider());
                    String dealJson = GsonInstrumentation.toJson(new Gson(), homeSection.getEntries());
                    List<BaseShortcutModel> deals = GsonInstrumentation.fromJson(new Gson(), dealJson, new TypeToken<ArrayList<BaseShortcutModel>>() {
                    }.getType());

                    if (deals != null && !deals.isEmpty()) {
                        section.setDeals(deals);
                        items.add(section);
                    }
                }

                if ("Callout".equalsIgnoreCase(homeSection.getSectionType())) {
                    CalloutSectionModel section = new CalloutSectionModel();
                    section.setTitle(homeSection.getSectionName());
                    section.setDescription(homeSection.getDescription());
                    section.setSectionName(homeSection.getSectionName());
                    section.setSectionCode(homeSection.getSectionCode());
                    section.setTopDivider(homeSection.isTopDivider());

                    String dealJson = GsonInstrumentation.toJson(new Gson(), homeSection.getEntries());
                    List<CalloutBannerModel> deals = GsonInstrumentation.fromJson(new Gson(), dealJson, new TypeToken<ArrayList<CalloutBannerModel>>() {
                    }.getType());
                    if (deals != null && !deals.isEmpty()) {
                        section.setDeals(deals);
                        items.add(section);
                    }
                }

                // filterSections reorders the stories and sets their seen flags, and it reads and
                // may rewrite the seen map in the view's preferences.
                if ("Capitastory".equalsIgnoreCase(homeSection.getSectionType())) {
                    StorySection section = new StorySection();
                    section.setSectionType(homeSection.getSectionType());
                    section.setSectionCode(homeSection.getSectionCode());
                    section.setSectionName(homeSection.getSectionName());
                    section.setTitle(homeSection.getSectionName());
                    section.setTopDivider(homeSection.isTopDivider());
                    section.setDescription(homeSection.getDescription());
                    section.setSeeAllButton(homeSection.isSeeAllButton());

                    String dealJson = GsonInstrumentation.toJson(new Gson(), homeSection.getEntries());
                    ArrayList<StoryModel> deals = GsonInstrumentation.fromJson(new Gson(), dealJson, new TypeToken<ArrayList<StoryModel>>() {
                    }.getType());

                    if (deals != null && !deals.isEmpty()) {
                        ArrayList<StoryModel> stories = filterSections(deals);
                        section.setStoryModels(stories);
                        items.add(section);
                    }
                }

                if ("Featured Merchants".equalsIgnoreCase(homeSection.getSectionType())) {
                    MerchantListSection section = new MerchantListSection();
                    section.setSectionType(homeSection.getSectionType());
                    section.setSectionCode(homeSection.getSectionCode());
                    section.setSectionName(homeSection.getSectionName());
                    section.setTitle(homeSection.getSectionName());
                    section.setTopDivider(homeSection.isTopDivider());
                    section.setDescription(homeSection.getDescription());
                    section.setTotal(homeSection.getTotal());

                    String dealJson = GsonInstrumentation.toJson(new Gson(), homeSection.getEntries());
                    List<MerchantModel> deals = GsonInstrumentation.fromJson(new Gson(), dealJson, new TypeToken<ArrayList<MerchantModel>>() {
                    }.getType());

                    if (deals != null && !deals.isEmpty()) {
                        section.setMerchants(deals);
                        items.add(section);
                    }
                }

                // Each campaign is converted to a MainDealModel so the banner can reuse the deal
                // layout. It is marked as opening in the app only when openUrlIn equals "In-app
                // Browser", ignoring case.
                if ("Ad Campaign Carousel".equalsIgnoreCase(homeSection.getSectionType())) {
                    SectionImpressionBanner section = new SectionImpressionBanner();
                    section.setSectionType(homeSection.getSectionType());
                    section.setSectionCode(homeSection.getSectionCode());
                    section.setSectionName(homeSection.getSectionName());
                    section.setTitle(homeSection.getSectionName());
                    section.setDescription(homeSection.getDescription());
                    section.setTopDivider(homeSection.isTopDivider());
                    String deals = GsonInstrumentation.toJson(new Gson(), homeSection.getEntries());
                    List<CampaignBanner> campaigns = GsonInstrumentation.fromJson(new Gson(), deals, new TypeToken<ArrayList<CampaignBanner>>() {
                    }.getType());
                    if (campaigns != null && !campaigns.isEmpty()) {
                        List<MainDealModel> dealModels = new ArrayList<>();
                        for (CampaignBanner campaign: campaigns) {
                            MainDealModel deal = new MainDealModel();
                            deal.setImageLowUrl(campaign.getHomeBannerImgLowUrl());
                            deal.setImageHighUrl(campaign.getHomeBannerImgHighUrl());
                            deal.setImageMediumUrl(campaign.getHomeBannerImgMediumUrl());
                            deal.setOpenInApp("In-app Browser".equalsIgnoreCase(campaign.getOpenUrlIn()));
                            deal.setUrl(campaign.getUrl());
                            deal.setTitle(campaign.getCampaignName());
                            deal.setDealID(campaign.getId());
                            dealModels.add(deal);
                        }
                        section.setDeals(dealModels);
                        items.add(section);
                    }
                }

                // Matched case-sensitively, and the section is added even with an empty template
                // list, which is capped at 20 entries like the feature carousel.
                if ("eCV Template Carousel".equals(homeSection.getSectionType())) {
                    GiftingTemplateSection giftingTemplateSection = new GiftingTemplateSection();
                    giftingTemplateSection.setSectionType(homeSection.getSectionType());
                    giftingTemplateSection.setSectionCode(homeSection.getSectionCode());
                    giftingTemplateSection.setSectionName(homeSection.getSectionName());
                    giftingTemplateSection.setTitle(homeSection.getSectionName());
                    giftingTemplateSection.setCountDeal(homeSection.getTotal());
                    giftingTemplateSection.setTopDivider(homeSection.isTopDivider());
                    giftingTemplateSection.setDescription(homeSection.getDescription());

                    String dealJson = GsonInstrumentation.toJson(new Gson(), homeSection.getEntries());
                    List<GiftingTemplateModel> deals =
                            new ArrayList<>();
                    List<GiftingTemplateModel> tempTemplates =
                            GsonInstrumentation.fromJson(new Gson(), dealJson, new TypeToken<ArrayList<GiftingTemplateModel>>() { }.getType());

                    if (tempTemplates != null && !tempTemplates.isEmpty()) {
                        if (tempTemplates.size() > 20) {
                            deals.addAll(tempTemplates.subList(0, 20));
                        } else {
                            deals.addAll(tempTemplates);
                        }
                    }

                    giftingTemplateSection.setTemplates(deals);

                    items.add(giftingTemplateSection);
                }
            }
        }
        // The banner shows when the home_maintenance_banner preference is true, or absent since
        // its default is true, and the saved configs set the maintenance mode to "On".
        if (view != null && view.getContext() != null && SharePreferenceUtils.getBoolean2(
                view.getContext(), "home_maintenance_banner", true)) {
            AppConfiguration configs = SharePreferenceUtils.getAppConfigs(
                    view.getContext(), "App Configs Model");
            if (configs != null && configs.getAppSettings() != null &&
                    configs.getAppSettings().getMaintenanceBannerConfiguration() != null &&
                    "On".equalsIgnoreCase(configs.getAppSettings().getMaintenanceBannerConfiguration().getMaintenanceBannerMode())) {
                MessageModel messageModel = new MessageModel();
                messageModel.setMessage(configs.getAppSettings().getMaintenanceBannerConfiguration().getMaintenanceBannerMessage());

                // Index 0 puts the banner ahead of every section. Because it is inserted before
                // the card step, the shortcut index found below already accounts for it.
                items.add(0, messageModel);
            }
        }
        // A failure in the card step is only logged, and the list is returned without a card
        // section.
        try {
            // A copy of the current content cards. removeCardSections removes any earlier card section
            // from items before a new one is added.
            List contentCards = new ArrayList<>(BrazeManager.getInstance().getCards());
            removeCardSections(items);
            // The card section goes right after the first shortcut section. For example, [Message,
            // Banner, Shortcut, Filter] gives index 2 and puts the cards at 3. Without a shortcut
            // section no card section is added.
            int shortcutIndex = findShortcutIndex(items);
            if (!contentCards.isEmpty() && shortcutIndex != -1) {
                items.add(shortcutIndex + 1, buildDealSection(contentCards));
            }

        } catch (Exception ex) {
            AppLogger.error(ex.toString());
        }
        return items;
    }

    /**
     * Returns the index of the first CollapsibleDealSection, or -1 for a null or empty list or
     * when there is none.
     */
    private int findShortcutIndex(List cards) {
        int index = -1;

        if (cards == null || cards.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i) instanceof CollapsibleDealSection) {
                index = i;
                break;
            }
        }

        return index;
    }

    @Override
    public CardSectionModel findCardSection(List cards) {
        if (cards != null) {
            for (Object card : cards) {
                if (card instanceof CardSectionModel) {
                    return (CardSectionModel) card;
                }
            }
        }
        return null;
    }

    @Override
    public CardSectionModel buildDealSection(List cards) {
        CardSectionModel sectionModel = new CardSectionModel();
        if (cards != null) {
            try {
                if (!cards.isEmpty()) {
                    CaptionedImageCard firstCard = (CaptionedImageCard) cards.get(0);
                    sectionModel.setTitle(firstCard.getTitle());
                    sectionModel.setDescription(firstCard.getDescription());
                    List<MainDealModel> deals = new ArrayList<>();
                    for (Card card : (List<Card>) cards) {
                        MainDealModel deal = new MainDealModel();
                        CaptionedImageCard imageCard = (CaptionedImageCard) card;
                        deal.setImageHighUrl(imageCard.getImageUrl());
                        deal.setImageMediumUrl(imageCard.getImageUrl());
                        deal.setImageLowUrl(imageCard.getImageUrl());
                        deal.setUrl(imageCard.getUrl());
                        deal.setOpenInApp(imageCard.getOpenUriInWebView());
                        deal.setDealID(imageCard.getId());
                        deals.add(deal);
                        // Every card turned into a deal is marked as viewed while the section is
                        // built.
                        if (!card.getViewed()) {
                            card.setViewed(true);
                        }
                    }
                    sectionModel.setDeals(deals);
                    sectionModel.setCards(cards);
                    return sectionModel;
                }
            } catch (Exception ex) {
                AppLogger.error(ex.toString());
            }
        }
        return sectionModel;
    }

    @Override
    public void reloadHomeContent() {
        // Only sets the flag. The next loadHomeFromApi sends it with its request and then clears
        // it.
        forceRefresh = true;
    }

    @Override
    public void onRetry() {
        // The view is cleared before the requests are cancelled, so any callback still running
        // finds no view, and the checks in most callbacks make it return early.
        firstLoad = true;
        view = null;
        ImpressionTrackingManager.getInstance().stopAll();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (cacheDisposable != null) {
            cacheDisposable.dispose();
        }
        if (null != loadSubscription) {
            loadSubscription.unsubscribe();
        }
        if (null != homeSubscription) {
            homeSubscription.unsubscribe();
        }
        if (null != configSubscription) {
            configSubscription.unsubscribe();
        }
        if (null != notificationSubscription) {
            notificationSubscription.unsubscribe();
        }
        if (null != balanceSubscription) {
            balanceSubscription.unsubscribe();
        }
        if (null != appConfigSubscription) {
            appConfigSubscription.unsubscribe();
        }
    }

    @Override
    public void onResult(Object result) {
        // The result is cast to HomeFragmentView, so any other type throws ClassCastException.
        setView((HomeFragmentView) result);
    }

    /**
     * Return a list of stories that can be placed on the home screen.
     * Stories have an expiry after user has seen it, and need to be
     * re-highlighted for user to see it again.
     *
     * @param input List of StoryModel received from the API
     * @return pinned stories first, then stories not seen or re-highlighted, then seen stories in seen order
     */
    @Override
    public ArrayList filterSections(ArrayList input) {
        // <StoryId, DateViewed>
        LinkedHashMap<String, Long> storiesSeenMap = SharePreferenceUtils.getMap(view.getContext(), "KEY_STORIES_SEEN");
        // Stories fall into three buckets: pinned, not seen or due for re-highlighting, and seen.
        // For example, with A pinned, B unseen, C seen 2 days ago with a 1-day period and D seen
        // yesterday with re-highlighting off, the result is [A, B, C, D] and C's id is removed
        // from the seen map.
        List<StoryModel> storySeenList = new ArrayList<>();
        ArrayList<StoryModel> storyInputUpdated = new ArrayList<>();
        ArrayList<StoryModel> allowedToPin = new ArrayList<>();
        List<String> removeStoriesSeen = new ArrayList<>();
        for (StoryModel model : ((ArrayList<StoryModel>) input)) {
            // Pinned stories skip the seen check entirely and keep their current seen flag.
            if (model.isAllowToPin()) {
                // pinned stories go at the front of the list
                allowedToPin.add(model);
                continue;
            }

            if (ValidationUtils.mapContainsKey(storiesSeenMap, model.getId())) {
                // get last seen time
                long dateSeen = storiesSeenMap.get(model.getId());

                // An expired story is shown as unseen again, and its id is queued for removal from
                // the stored seen map.
                if (isStoryExpired(model, dateSeen)) {
                    removeStoriesSeen.add(model.getId());
                    model.setSeen(false);
                    storyInputUpdated.add(model);
                } else {
                    model.setSeen(true);
                    storySeenList.add(model);
                }
            } else {
                // story not yet seen
                model.setSeen(false);
                storyInputUpdated.add(model);
            }
        }

        // The map is written back only when an entry was removed, so an unchanged map costs no
        // preference write.
        if (!removeStoriesSeen.isEmpty()) {
            // Remove stories that already expired
            for (String removeId : removeStoriesSeen) {
                storiesSeenMap.remove(removeId);
            }

            SharePreferenceUtils.saveMap(view.getContext(), "KEY_STORIES_SEEN", storiesSeenMap);
        }

        List<StoryModel> storyWithDate = new ArrayList();
        if (null != storiesSeenMap) {
            // Seen stories follow the map's own iteration order rather than the input order. Ids
            // in the map that are not in this input are skipped.
            for (Map.Entry<String, Long> entry : storiesSeenMap.entrySet()) {
                StoryModel storyDate = findStoryByKey(entry.getKey(), storySeenList);
                if (storyDate != null) {
                    storyWithDate.add(storyDate);
                }
            }
        }

        // Pinned stories are prepended after the unseen ones have been collected, which keeps
        // their input order at the front.
        storyInputUpdated.addAll(0, allowedToPin);
        storyInputUpdated.addAll(storyWithDate);
        return storyInputUpdated;
    }

    private StoryModel findStoryByKey(String key, List<StoryModel> stories) {
        // Ids are compared ignoring case, and the first match wins.
        for (StoryModel story : stories) {
            if(key.equalsIgnoreCase(story.getId())) {
                return story;
            }
        }

        return null;
    }

    /**
     * Converts the period from days to milliseconds. For example, a period of 3 gives 259200000
     * ms, so a story seen 4 days ago, 345600000 ms, is expired. With re-highlighting off a story
     * never expires.
     */
    private boolean isStoryExpired(StoryModel model, long timeStamp) {
        // convert days to ms
        long timeLimit = model.getRehighlightingPeriod() * 86400000L;
        long currentTime = System.currentTimeMillis();

        return model.isRehighlighting() && currentTime - timeStamp >= timeLimit;
    }

    @Override
    public void removeCardSections(List items) {
        try {

            // Matches are collected first and removed afterwards because removing from the list
            // while iterating over it would throw ConcurrentModificationException.
            if (items != null && !items.isEmpty()) {
                List cards = new ArrayList<>();
                for (Object item : items) {
                    if (item instanceof CardSectionModel) {
                        cards.add(item);
                    }
                }

                if (!cards.isEmpty()) {
                    items.removeAll(cards);
                }
            }
        } catch (Exception ex) {
            AppLogger.error(ex.toString());
        }

    }

    @Override
    public void loadStarBalance(final HomeCallback callback) {

        if (view == null) {
            return;
        }
        if (null != balanceSubscription) {
            balanceSubscription.unsubscribe();
        }
        String customerNo = "";
        if (UserManager.getInstance().getCredentials() != null) {
            customerNo = UserManager.getInstance().getCredentials().customerNo;
        }

        long timestamp = System.currentTimeMillis();
        // For example, customer "C1" and timestamp 1000 hash the string "C11000". The customer
        // number stays blank when there are no credentials.
        String signature = HashUtils.hash(customerNo + timestamp);

        final StarDollarRequest request = new StarDollarRequest();
        request.setCustomerNumber(customerNo);
        request.setRequestTimestamp(timestamp);
        request.setSignature(signature);
        AppLogger.debug("getpointbalance youraccountactivity params: " + FormatUtils.toJson(request));

        balanceSubscription = ApiServices.getPointBalanceService().getPointBalance(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Balance listeners are notified even on failure, so they refresh with
                        // whatever balance is already stored.
                        UserManager.getInstance().notifyBalanceListeners();
                        if (callback != null) {
                            callback.onDismiss();
                        } else {
                            if (view != null) {
                                view.onBalanceChanged();
                            }
                        }
                    }

                    @Override
                    public void onNext(Object model) {
                        handleMembership((MembershipSummaryModel) model);
                    }

                    public void handleMembership(MembershipSummaryModel model) {
                        // The stored summary is updated before either callback runs, so the
                        // confirm callback or onBalanceChanged sees the new balance.
                        VoucherBalanceUtils.updateStarDollarSummary(model);
                        if (callback != null) {
                            callback.onConfirm();
                        } else {
                            if (view != null) {
                                view.onBalanceChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public FilteredSectionModel getSectionState() {
        return this.dealCarousel;
    }

    /**
     * Decides what to draw before requesting fresh data. A view with sections that is not ready
     * keeps its sections and sends the cached checksum. A ready view draws nothing and sends an
     * empty checksum. An empty, not-ready view draws either the default data with its flag or the
     * cached data, and only cached data supplies a checksum.
     */
    public void loadHomeFromApi(final boolean isDefaultData, final HomeResponseModel data) {
        if (null != homeSubscription) {
            homeSubscription.unsubscribe();
        }
        if (view == null) {
            return;
        }
        view.showSkeletonIfNeeded();
        // Stays empty unless real cached data is present, so the server is never given the default
        // data's checksum.
        String checksum = "";
        if (view.hasSections() && !isViewReady()) {
            if (!isDefaultData) {
                AppLogger.error("Showing data cached home when call api");
                if(data != null) {
                    checksum = data.getChecksum();
                }
            }
        } else {
            if (isViewReady()) {
                AppLogger.error("Showing default data home no update");
            } else {
                if (isDefaultData) {
                    //show default data only first time
                    AppLogger.error("Showing default data home");
                    List list = buildCardList(data);
                    // The default flag is appended after the sections, the same way emitHomeData
                    // does it.
                    list.add(data.isDefaultData());
                    view.setSections(list);
                } else {
                    //show cached data only first time
                    AppLogger.error("Showing data cached home");
                    if(data != null) {
                        checksum = data.getChecksum();
                        List list = buildCardList(data);
                        view.setSections(list);
                        view.showHomeContent();
                    }
                }
            }
        }
        // Cleared on every call that gets past the view check, whether or not anything was drawn.
        this.firstLoad = false;
        String customerNumber = UserManager.getInstance().getCredentials().getCustomerId();
        String token = UserManager.getInstance().getCredentials().getAuthToken();
        long starBalance;
        // A formatted balance of "-" is sent as 0, so the request and its signature use 0 instead
        // of the stored value.
        if ("-".equals(UserManager.getInstance().getFormattedStarBalance())) {
            starBalance = 0;
        } else {
            starBalance = UserManager.getInstance().getStarBalance();
        }

        String countryCode = UserManager.getInstance().getCredentials().getCountryCode();

        HomeDataRequestModel model = new HomeDataRequestModel();
        model.setCountryCode(countryCode);
        model.setCustomerNumber(customerNumber);
        model.setStarPoint(starBalance);
        // Coordinates are sent only when a location update is due, parsed from the last latitude
        // and longitude saved as strings.
        if (AppConfigHelper.isLocationUpdateDue()) {
            double lat = AmountParser.toDouble(SharePreferenceUtils.getStringValue(view.getContext(), "prefs_last_lat"));
            double lng = AmountParser.toDouble(SharePreferenceUtils.getStringValue(view.getContext(), "prefs_last_lng"));

            model.setUserLatitude(lat);
            model.setUserLongitude(lng);
        }

        long timestamp = System.currentTimeMillis();

        // The long values join as decimal text. For example, "C1", 0, "SG", "t" and 1000 hash the
        // string "C10SGt1000".
        String signature = HashUtils.hash(customerNumber + starBalance + countryCode + token + timestamp);
        model.setRequestTimestamp(timestamp);
        model.setSignature(signature);
        model.setForceRefresh(forceRefresh);
        model.setLastChecksum(checksum);

        // The flag is copied before it is reset, so this request's callback still knows it was
        // forced even if another call changes forceRefresh in the meantime.
        boolean refreshAgain = forceRefresh;
        forceRefresh = false;
        homeSubscription = ApiServices.getHomeContentApi().getHomeCarousel(token, model)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The HTTP status is logged before the view check, so it is recorded even
                        // after onRetry.
                        if (e instanceof HttpException) {
                            AppLogger.error("Get home onError : HTTP CODE : " + ((HttpException) e).code());
                        }

                        if (view == null) {
                            return;
                        }

                        if (!isViewReady()) {
                            view.hideLoading();
                        }
                        view.hideRefreshSpinner();
                        // A dialog appears only when none is already showing and the view is
                        // ready. Otherwise the current content is shown again, so a failed refresh
                        // keeps the sections on screen.
                        if (!view.isErrorShown() && isViewReady()) {
                            if (NetworkErrorUtils.getHttpStatusCode(e) == 500) {
                                view.showInternalErrorRetryDialog();
                            } else if (e instanceof SocketTimeoutException) {
                                view.showTimeoutRetryDialog();
                            } else {
                                // An HTTP 304 gets no dialog, leaving the sections already drawn
                                // in place.
                                if (NetworkErrorUtils.getHttpStatusCode(e) != 304) {
                                    view.showTryAgainDialog();
                                }
                            }
                        } else {
                            view.showHomeContent();
                        }
                    }

                    @Override
                    public void onNext(Object response) {
                        handleHomeResponse((HomeResponseModel) response);
                    }

                    // A non-null response is serialised to home_cached_key, which onLoadHome and
                    // loadCachedHome read on later loads, and is then rebuilt and drawn. The
                    // refresh spinner is hidden here only for a forced refresh.
                    public void handleHomeResponse(HomeResponseModel homeResponse) {
                        if (view == null) {
                            return;
                        }

                        if (homeResponse != null) {
                            if (refreshAgain) {
                                view.hideRefreshSpinner();
                            }

                                //save data
                                Gson gson = new Gson();
                                String homeJson = GsonInstrumentation.toJson(gson, homeResponse);
                                AppLogger.error("Save data home to cache");
                                AuthManager.getInstance().getCache().put("home_cached_key", homeJson);

                            List list = buildCardList(homeResponse);
                            view.setSections(list);
                        }

                        if (!isViewReady()) {
                            view.hideLoading();
                        }

                        // Content is revealed when an error screen is up or there are sections to
                        // show, which clears a previous error after a successful reload.
                        if (view.isErrorShown() || view.hasSections()) {
                            view.showHomeContent();
                        }
                    }
                });

    }

    // Result pair of the app configs and verify account calls
    private class HomeConfigPair {
        /**
         * Null when the config call failed; set by zip in loadHomeSections.
         */
        AppConfiguration configs;
        /**
         * Null when the verify call failed, since handleHomeError returns null; handleConfigPair
         * then leaves the verified flag alone.
         */
        VerifiedAccountResponse result;

        public HomeConfigPair(AppConfiguration configs, VerifiedAccountResponse result) {
            this.configs = configs;
            this.result = result;
        }
    }
}
