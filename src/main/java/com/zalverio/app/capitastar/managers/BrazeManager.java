/*
 * Sets up the Braze SDK, keeps its user identity signed with a JWT from the app's auth service,
 * and exposes content cards and push and in-app click handling. initialize configures the SDK,
 * then either reuses an unexpired cached JWT or wipes Braze and fetches a new one, and finally
 * subscribes to SDK auth failures and in-app message events. Tokens flow from fetchJwt through the
 * requestJwt callback to authenticateUser, which applies the token, caches it with a derived
 * expiry and registers the push token. Content-card updates are filtered to captioned images,
 * sorted, stored and passed to one CardsListener.
 */
package com.zalverio.app.capitastar.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.configuration.BrazeConfig;
import com.braze.enums.CardType;
import com.braze.enums.inappmessage.ClickAction;
import com.braze.events.BrazeSdkAuthenticationErrorEvent;
import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.models.cards.Card;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.MessageButton;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.notification.NotificationRegistrar;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.braze.BrazeCardUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import app.logging.AppLogger;
import app.ui.base.FragmentHostActivity;
import util.common.AppSession;
import util.common.PushNotificationFactory;
import cep.CachedValueModel;
import cep.CepAuthRequest;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class BrazeManager {
    private final long refreshIntervalMs = 5 * 60 * 1000L;
    private final IEventSubscriber<ContentCardsUpdatedEvent> contentCardsSubscriber;
    private final int maxRetries = 3;
    /**
     * The in-flight JWT fetch; it is unsubscribed before a new fetch starts and during resetBraze,
     * so only the latest request delivers a callback.
     */
    private Subscription jwtRequest;
    private static BrazeManager instance;
    private static BrazeActivityLifecycleCallbackListener lifecycleListener;
    private int retryCount;
    /**
     * Latest sorted captioned-image cards; replaced on each non-empty update and cleared by
     * clearCardsListener.
     */
    private List cards = new ArrayList<>();

    private CardsListener cardsListener;

    /**
     * Subscription of the deep-link handling started by showUrl; cancelled before a new link is
     * opened and on reset.
     */
    private Subscription pendingRequest;

    /**
     * configureBraze runs first so SDK authentication is enabled before checkSession applies a
     * signature or changes the user.
     */
    public void initialize() {
        configureBraze();
        checkSession();
        initInAppMessages(CapitaApplication.getInstance());
    }

    public BrazeManager() {
        contentCardsSubscriber = event -> {
            List<Card> allCards = event.getAllCards();
            // Empty or null updates return here, so the previously stored cards and listener state
            // stay unchanged.
            if (allCards == null || allCards.isEmpty()) {
                return;
            }

            List<Card> captionedCards = BrazeCardUtils.filterCardsByType(
                    allCards, CardType.CAPTIONED_IMAGE);

            BrazeCardUtils.sortCardsByPinnedAndUpdated(captionedCards);

            // A copy is stored, so later changes to the list handed to the listener do not alter
            // cards.
            this.cards = new ArrayList<>(captionedCards);
            notifyCards(captionedCards);
        };
    }

    public static void configureBraze() {
        // Enabling SDK authentication makes the Braze SDK require the JWT signature that
        // authenticateUser supplies.
        BrazeConfig.Builder builder = new BrazeConfig.Builder()
                .setIsSdkAuthenticationEnabled(true).setCustomWebViewActivityClass(
                        SsoActivity.class
                );

        Braze.configure(CapitaApplication.getInstance(), builder.build());
        Braze.setCustomBrazeNotificationFactory(new PushNotificationFactory());
        registerLifecycleCallbacks();

        // Both callbacks handle only URI click actions. Returning true tells the SDK the app
        // handled the click; false leaves the SDK's default handling in place.
        BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(new IInAppMessageManagerListener() {
            @Override
            public boolean onInAppMessageButtonClicked(IInAppMessage inAppMessage,
                                                       MessageButton button) {
                try {
                    ClickAction clickAction = button.getClickAction();
                    if (ClickAction.URI == clickAction) {
                        boolean openUriInWebview = button.getOpenUriInWebview();
                        // A URI whose scheme java.net.URL does not support throws here, so the
                        // click falls back to the SDK's default handling.
                        URL uri = new URL(button.getUri().toString());
                        String url = uri.toString();
                        if (!TextUtils.isEmpty(url)) {
                            BrazeManager.getInstance().showUrl(url, openUriInWebview);
                        }
                        // Returns true even when the URL is empty, so the SDK takes no action for
                        // such a click.
                        return true;
                    }
                } catch (Exception ex) {
                    AppLogger.error(ex.toString());
                    return false;
                }
                return false;
            }

            @Override
            public boolean onInAppMessageClicked(IInAppMessage inAppMessage) {
                try {
                    ClickAction clickAction = inAppMessage.getClickAction();
                    if (ClickAction.URI == clickAction) {
                        boolean openUriInWebView = inAppMessage.getOpenUriInWebView();
                        URL uri = new URL(inAppMessage.getUri().toString());
                        String url = uri.toString();
                        if (!TextUtils.isEmpty(url)) {
                            BrazeManager.getInstance().showUrl(url, openUriInWebView);
                        }
                        return true;
                    }
                } catch (Exception ex) {
                    AppLogger.error(ex.toString());
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Created lazily on first call without synchronization.
     */
    public static BrazeManager getInstance() {
        if (instance == null) {
            instance = new BrazeManager();
        }
        return instance;
    }

    private void authenticateUser(String token, String externalId, boolean refreshUser) {
        applyAuthentication(token, externalId, refreshUser);
    }

    /**
     * refreshUser true switches the Braze user to externalId with the new signature; false only
     * updates the signature of the current user.
     */
    private void applyAuthentication(String token, String externalId, boolean refreshUser) {
        if (refreshUser) {
            Braze.getInstance(CapitaApplication.getInstance()).changeUser(externalId, token);
        } else {
            Braze.getInstance(CapitaApplication.getInstance()).setSdkAuthenticationSignature(token);
        }

        // The token is cached only after it has been applied, and the push token is re-registered
        // with the now-authenticated user.
        BrazeManager.getInstance()
                .cacheJwtToken(token, externalId);
        BrazeManager.getInstance()
                .registerPushToken();
    }

    private static void initInAppMessages(Context context) {
        BrazeManager.getInstance()
                .subscribeAuthFailures();
        BrazeInAppMessageManager.getInstance()
                .ensureSubscribedToInAppMessageEvents(CapitaApplication.getInstance());
    }

    /**
     * The Firebase token is cached first because registerPushToken reads it back from preferences.
     */
    public void saveFirebaseToken(String token) {
        SharePreferenceUtils.saveString(
                CapitaApplication.getInstance(),
                "KEY_FIREBASE_TOKEN_CACHE",
                token
        );
        registerPushToken();
    }

    /**
     * A read or cast failure returns null, which checkSession and isTokenExpired treat as having
     * no token.
     */
    private CachedValueModel getCachedJwt() {
        try {
            Object cachedValue = SharePreferenceUtils.getCachedValue(
                    CapitaApplication.getInstance(),
                    "key_cache_jwt_token");
            return (CachedValueModel) cachedValue;
        } catch (Exception ex) {
            AppLogger.error(ex.toString());
            // Cached value could not be read as a token, treat it as missing
            return null;
        }
    }

    /**
     * A missing or expired cache wipes Braze and fetches a new JWT, which then changes the user. A
     * valid cache only re-signs the current user. isTokenExpired reads the cache again rather than
     * reusing cachedJwt.
     */
    private void checkSession() {
        CachedValueModel cachedJwt = getCachedJwt();

        if (cachedJwt != null) {
            boolean tokenExpired = isTokenExpired();
            if (tokenExpired) {
                resetBraze();
                refreshJwt();
            } else {
                authenticateUser(cachedJwt.getToken(), cachedJwt.getUserId(), false);
            }
        } else {
            resetBraze();
            refreshJwt();
        }
    }

    private void registerPushToken() {
        String firebaseToken = SharePreferenceUtils.getStringValue(
                CapitaApplication.getInstance(),
                "KEY_FIREBASE_TOKEN_CACHE"
        );
        // An empty cached token asks NotificationRegistrar for a new one instead of registering an
        // empty value.
        if (!TextUtils.isEmpty(firebaseToken)) {
            Braze.getInstance(CapitaApplication.getInstance())
                    .setRegisteredPushToken(firebaseToken);
        } else {
            NotificationRegistrar.getInstance()
                    .requestToken(CapitaApplication.getInstance());
        }
    }

    /**
     * Resets the retry budget, drops the cached JWT, clears the setup flag, and sets the Firebase
     * cache to "" so the next registerPushToken requests a fresh token.
     */
    private void clearCache() {
        retryCount = 0;
        SharePreferenceUtils.removeKeyVariants(
                CapitaApplication.getInstance(),
                "key_cache_jwt_token");
        SharePreferenceUtils.saveBoolean(CapitaApplication.getInstance(),
                "KEY_BRAZE_SDK_TOKEN_ALREADY_SETUP",
                false
        );
        SharePreferenceUtils.saveString(
                CapitaApplication.getInstance(),
                "KEY_FIREBASE_TOKEN_CACHE", ""
        );
    }

    public void setCardsListener(CardsListener listener) {
        this.cardsListener = listener;
        subscribeContentCards();
    }

    /**
     * The subscriber is removed before subscribing, so repeated setCardsListener calls do not
     * register the same subscriber twice.
     */
    private void subscribeContentCards() {
        Braze.getInstance(CapitaApplication.getInstance())
                .removeSingleSubscription(contentCardsSubscriber, ContentCardsUpdatedEvent.class);
        Braze.getInstance(CapitaApplication.getInstance())
                .subscribeToContentCardsUpdates(contentCardsSubscriber);
    }

    public void clearCardsListener(CardsListener listener) {
        Braze.getInstance(CapitaApplication.getInstance())
                .removeSingleSubscription(contentCardsSubscriber, ContentCardsUpdatedEvent.class);
        this.cardsListener = null;
        this.cards.clear();
    }

    /**
     * Returns the internal list itself, which a later update replaces and clearCardsListener
     * empties.
     */
    public List getCards() {
        return cards;
    }

    private void subscribeAuthFailures() {
        Braze.getInstance(CapitaApplication.getInstance()).subscribeToSdkAuthenticationFailures(
                this::onAuthFailure);
    }

    /**
     * Refreshed cards reach the app only while contentCardsSubscriber is subscribed through
     * setCardsListener.
     */
    public void refreshContentCards() {
        Braze.getInstance(CapitaApplication.getInstance()).requestContentCardsRefresh();
    }

    private void refreshJwt() {
        requestJwt();
    }

    private static void registerLifecycleCallbacks() {
        Set<Class<?>> activities = new HashSet<>();
        activities.add(SsoActivity.class);
        // Unregisters any earlier listener so that repeated configureBraze calls leave one set of
        // lifecycle callbacks registered.
        if (lifecycleListener != null) {
            CapitaApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleListener);
        }
        lifecycleListener = new BrazeActivityLifecycleCallbackListener(activities);
        CapitaApplication.getInstance().registerActivityLifecycleCallbacks(
                lifecycleListener
        );
    }

    public void handlePushClick(Bundle extras) {
        // Rebuilds a Braze push-click intent from the extras so BrazeNotificationUtils can check
        // whether the push came from Braze; other pushes are not logged.
        Intent intent = buildPushClickIntent(extras);
        if (BrazeNotificationUtils.isBrazePushMessage(intent)) {
            Braze.getInstance(CapitaApplication.getInstance()).logPushNotificationOpened(intent);
        }
    }

    /**
     * retryCount starts at 0 and the check is <=, so up to four fetches run (counts 0 to 3), with
     * each error calling back here. A received token or clearCache resets the count, so later
     * auth failures get a fresh budget.
     */
    private void requestJwt() {
        if (retryCount <= maxRetries) {
            retryCount++;
            // fetchJwt does nothing while the user is logged out, so neither callback fires and
            // the retry chain stops.
            BrazeManager.getInstance().fetchJwt(new JwtCallback() {
                @Override
                public void onJwtReceived(String token, String externalId) {
                    retryCount = 0;
                    BrazeManager.this.authenticateUser(token, externalId, true);
                }

                @Override
                public void onError() {
                    AppLogger.error("Fail to request JWT Token");
                    BrazeManager.this.requestJwt();
                }
            });
        }
    }

    /**
     * Empty tokens are not cached. Any failure while building or saving the model is logged and
     * leaves the previous cache in place.
     */
    private void cacheJwtToken(String token, String externalId) {
        if (!TextUtils.isEmpty(token)) {
            try {
                long expiry = parseExpiry(token);
                CachedValueModel model = new CachedValueModel();
                if (!TextUtils.isEmpty(externalId)) {
                    model.setUserId(externalId);
                }
                model.setToken(token);
                model.setExpiry(expiry);
                SharePreferenceUtils.saveObject(
                        CapitaApplication.getInstance(),
                        "key_cache_jwt_token",
                        model
                );
            } catch (Exception ex) {
                AppLogger.error(ex.toString());
            }
        }
    }

    // Local expiry in milliseconds: one day before the token's "exp" claim.
    private long parseExpiry(String tokenJwt) {
        try {
            String decodedToken = HashUtils.decodePayload(tokenJwt);
            JSONObject jsonObject = new JSONObject(decodedToken);
            String expStr = jsonObject.getString("exp");
            long oneDayMillis = 24 * 3600L;
            long exp = Long.parseLong(expStr);
            // For an exp of 200000 seconds: (200000 − 86400) × 1000 = 113600000 ms.
            return (exp - oneDayMillis) * 1000;
        } catch (Exception ex) {
            AppLogger.error(ex.toString());
        }
        // A token that cannot be parsed gets expiry 0, which isTokenExpired always treats as
        // expired.
        return 0L;
    }

    private void resetBraze() {
        Subscription subscription = jwtRequest;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Wipes all local SDK data and then re-enables the SDK so it can be configured again
        // below.
        Braze.wipeData(CapitaApplication.getInstance());
        Braze.enableSdk(CapitaApplication.getInstance());

        // This drops the content-card subscription and nulls cardsListener, so screens must call
        // setCardsListener again after a reset.
        clearCardsListener(cardsListener);
        Subscription pendingSubscription = this.pendingRequest;
        if (pendingSubscription != null) {
            pendingSubscription.unsubscribe();
        }

        configureBraze();
        // Runs before clearCache, so this registration still uses the previously cached Firebase
        // token.
        BrazeManager.getInstance().registerPushToken();
        clearCache();
    }

    public void resetSession() {
        resetBraze();
    }

    private Intent buildPushClickIntent(Bundle extras) {
        Intent intent = new Intent("com.braze.action.BRAZE_PUSH_CLICKED");
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Returns true when nothing is cached; expiry and the current time are both in milliseconds.
     */
    private boolean isTokenExpired() {
        CachedValueModel cached = getCachedJwt();
        if (cached != null) {
            long expiry = cached.getExpiry();
            long now = System.currentTimeMillis();
            return now > expiry;
        }
        return true;
    }

    /**
     * Auth failures reported while the user is logged out are ignored.
     */
    private void onAuthFailure(BrazeSdkAuthenticationErrorEvent event) {
        if (UserManager.getInstance()
                .isLoggedIn()) {
            reauthenticate();
        }
    }

    private void reauthenticate() {
        requestJwt();
    }

    private void notifyCards(List captionedCards) {
        CardsListener listener = this.cardsListener;
        if (listener != null) {
            listener.onCardsUpdated(captionedCards);
        }
    }

    /**
     * When the home screen is current, the URL opens inside it. Otherwise any earlier deep link is
     * cancelled and the URL goes to UrlUtils.handleDeepLink.
     */
    private void showUrl(String url, boolean openUriInWebView) {
        if (BrazeManager.getInstance()
                .isOnHomeScreen()) {
            // The cast relies on isOnHomeScreen having just confirmed that the current activity is
            // a HomeActivity.
            HomeActivity activity = (HomeActivity) AppSession.getInstance().getCurrentActivity();
            activity.loadInAppPage(url, openUriInWebView);
        } else {
            Subscription subscription = this.pendingRequest;
            if (subscription != null) {
                subscription.unsubscribe();
            }
            this.pendingRequest = UrlUtils.handleDeepLink(
                    resolveContext(),
                    url,
                    openUriInWebView,
                    null
            );
        }
    }

    /**
     * Uses the current activity only when the app is in the foreground and that activity is a
     * FragmentHostActivity or Braze's notification trampoline; otherwise it falls back to the
     * application.
     */
    private Context resolveContext() {
        boolean inForeground = AppSession.getInstance()
                .isInForeground();
        if (inForeground) {
            Activity currentActivity = AppSession.getInstance().getCurrentActivity();
            boolean isHostActivity = currentActivity instanceof FragmentHostActivity;
            boolean isTrampoline = currentActivity instanceof NotificationTrampolineActivity;
            if (isHostActivity || isTrampoline) {
                return currentActivity;
            }
        }
        return CapitaApplication.getInstance();
    }

    private boolean isOnHomeScreen() {
        Activity activity = AppSession.getInstance()
                .getCurrentActivity();
        return activity instanceof HomeActivity;
    }

    /**
     * Works only for a logged-in user; otherwise no request is made and the callback is never
     * called. Results are delivered on the main thread.
     */
    public void fetchJwt(JwtCallback callback) {
        if (UserManager.getInstance()
                .isLoggedIn()) {
            Subscription subscription = jwtRequest;
            if (subscription != null) {
                subscription.unsubscribe();
            }
            String memberNumber = UserManager.getInstance()
                    .getCredentials().memberNo;
            long time = System.currentTimeMillis();
            String token = UserManager.getInstance().getFToken();
            // Request is signed with a hash of the user token and the timestamp
            String value = token + time;
            String signature = HashUtils.hash(value);

            CepAuthRequest jwtRequestModel = new CepAuthRequest();
            jwtRequestModel.setMemberNo(memberNumber);
            jwtRequestModel.setTimestamp(time);
            jwtRequestModel.setSignature(signature);
            jwtRequest = ApiServices.getCepAuthService()
                    .requestAuthSignature(
                            token,
                            jwtRequestModel
                    ).subscribeOn(Schedulers.io())
                    .observeOn(
                            AndroidSchedulers.mainThread()
                    ).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (callback != null) {
                                callback.onError();
                            }
                        }

                        @Override
                        public void onNext(Object jwtResponse) {
                            handleJwtResponse((CachedValueModel) jwtResponse);
                        }

                        private void handleJwtResponse(CachedValueModel jwtTokenResponse) {
                            if (callback != null) {
                                // A null response is reported as an error, so requestJwt retries
                                // within its budget.
                                if (jwtTokenResponse != null) {
                                    callback.onJwtReceived(
                                            jwtTokenResponse.getToken(),
                                            jwtTokenResponse.getUserId()
                                    );
                                } else {
                                    callback.onError();
                                }
                            }
                        }
                    });
        }
    }

    public void addCardsListener(CardsListener listener) {
        setCardsListener(listener);
    }

    public void removeCardsListener(CardsListener listener) {
        clearCardsListener(listener);
    }

    public void refreshCards() {
        refreshContentCards();
    }

    public void requestRefresh() {
        refreshContentCards();
    }

    /**
     * Receives the result of fetchJwt: a token and the external user id, or onError for a failed
     * or empty response.
     */
    public interface JwtCallback {
        void onJwtReceived(String token, String externalId);

        void onError();
    }

    /**
     * Receives the sorted captioned-image cards after each non-empty content-card update.
     */
    public interface CardsListener {
        void onCardsUpdated(List cards);
    }
}
