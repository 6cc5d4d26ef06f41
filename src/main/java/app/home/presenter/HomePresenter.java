/*
 * Presenter for the home screen: it builds requests from the current user held by UserManager,
 * runs each on the io scheduler and delivers results on the main thread to the attached HomeView.
 * Each kind of request has its own Subscription field, which is cancelled before a new call of the
 * same kind and all together in detachView. The view is set through attach or setView and cleared
 * by detachView, and most callbacks check it for null because responses can arrive after detach.
 * Shared state includes the last popup ad response, the drawer sections loaded from cache or
 * bundled defaults, a flag that throttles background balance reloads and a flag that limits token
 * refresh retries.
 */
package app.home.presenter;

import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.dealdetail.view.DealValueView;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.StarDollarBalanceRequest;
import com.zalverio.app.capitastar.module.evouchers.model.VoucherBalanceModel;
import com.zalverio.app.capitastar.module.home.homeactivity.model.CustomerLocationRequest;
import com.zalverio.app.capitastar.module.home.homeactivity.model.PartnerMemberRequest;
import com.zalverio.app.capitastar.module.home.homeactivity.model.PopupAdsResponse;
import com.zalverio.app.capitastar.module.home.homeactivity.model.StatusResponse;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeView;
import com.zalverio.app.capitastar.module.home.homeactivity.view.ProfileCallback;
import com.zalverio.app.capitastar.module.home.homefragment.model.DeviceRequestModel;
import com.zalverio.app.capitastar.module.nativelogin.model.FTokenModel;
import com.zalverio.app.capitastar.module.nativelogin.model.MemberNumberParam;
import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;
import com.zalverio.app.capitastar.module.profile.model.SignedRequest;
import com.zalverio.app.capitastar.module.stardollarexpiry.model.StarDollarRequest;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.sharedmodule.views.navigationdrawer.model.NavigationDrawerModel;
import com.zalverio.app.capitastar.sharedmodule.views.navigationdrawer.model.CsLayoutRequest;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import auth.AuthManager;
import app.deeplink.DeepLinkParams;
import app.logging.AppLogger;
import app.membership.model.MembershipSummaryModel;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter implements HomeActivityPresenter {
    /**
     * Key of the drawer layout JSON in the AuthManager cache; loadDrawerData writes it and reads
     * its hash, getDrawerItems reads its sections.
     */
    public final String drawerCacheKey = "navigation_drawer_cache";
    HomeView view;
    /**
     * Last popup ad response from loadHomeData, kept even when it has no ads entity, so
     * showHomeData can show it again without a network call.
     */
    PopupAdsResponse homeResponse;
    /**
     * Set before the retry is posted in doLogin's error handler, so a second failure does not
     * retry again; resumeSession sets it back to false before each new login attempt.
     */
    private boolean loginRetried = false;
    /**
     * Raw list of drawer sections, set by getDrawerItems and searched by findMenuItem; it stays
     * null until getDrawerItems parses a model.
     */
    List drawerItems;
    private Subscription homeSubscription;
    private Subscription passportSubscription;
    private Subscription loginSubscription;
    private Subscription profileSubscription;
    private Subscription balanceSubscription;
    private Subscription redeemSubscription;
    private Subscription drawerSubscription;
    private Subscription expirySubscription;
    private Subscription browserSubscription;

    /**
     * While true, loadEcvBalance(null) returns without a request; a call with a DealValueView sets
     * it, and postBalanceReset clears it 2 seconds after each balance response or error.
     */
    private boolean balanceLoaded;

    private void postBalanceReset() {
        // A Handler built with no Looper binds to the calling thread's Looper. Callers here run
        // after observeOn(AndroidSchedulers.mainThread()).
        new Handler().postDelayed(this::resetBalanceFlag, 2000);
    }

    /**
     * Runs 2000 ms after a balance result so the next background refresh sends a request again.
     */
    private void resetBalanceFlag() {
        balanceLoaded = false;
    }

    /**
     * Requests a new fToken with the stored fToken, profile token and member number; without a
     * user it sends empty tokens and a param whose member number was never set. The previous login
     * call is cancelled first, and nothing is sent when no view is attached.
     */
    private void doLogin() {
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        if (view == null) return;
        view.showLoading();

        MemberNumberParam memberNumberParam = new MemberNumberParam();
        String profileToken = "";
        String fToken = "";
        if (UserManager.getInstance().getUser() != null) {
            memberNumberParam.setMemberNumber(UserManager.getInstance().getUser().getMemberNumber());
            profileToken = UserManager.getInstance().getUser().profileToken;
            fToken = UserManager.getInstance().getUser().fToken;
        }
        // On success the new token replaces the in-memory user's fToken and the "fToken"
        // preference, then the view hides loading and refreshes the profile.
        loginSubscription = ApiServices.getUserService()
                .achieveNewToken(fToken, profileToken, memberNumberParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FTokenModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!loginRetried) {
                            // The flag is set before posting, so the posted call's own failure
                            // takes the else branch; the posted doLogin cancels this subscription
                            // and returns early if detachView cleared the view during the 2
                            // seconds.
                            loginRetried = true;
                            // retry once after a short delay
                            new Handler().postDelayed(() -> doLogin(), 2000);
                        } else {
                            // Failure on the retry still refreshes the profile. Both outcomes end
                            // with hideLoading and refreshProfile.
                            if (view != null) {
                                view.hideLoading();
                                view.refreshProfile();
                            }
                        }
                    }

                    @Override
                    public void onNext(FTokenModel fTokenModel) {
                        // The token is stored only when a user exists; the view still hides
                        // loading and refreshes the profile without one.
                        if (UserManager.getInstance().getUser() != null) {
                            UserManager.getInstance().getUser().fToken = fTokenModel.getFToken();
                            SharePreferenceUtils.saveString(CapitaApplication.getInstance(), "fToken", fTokenModel.getFToken());
                        }
                        if (view != null) {
                            view.hideLoading();
                            view.refreshProfile();
                        }
                    }
                });
    }

    /**
     * Fetches the popup ad for the user's last stored coordinates plus country, customer and
     * member numbers, then shows or hides the popup. The view is used without a null check both
     * here and in the callbacks, so it must be attached when this is called and when the response
     * arrives.
     */
    @Override
    public void loadHomeData() {
        if (homeSubscription != null) homeSubscription.unsubscribe();

        // Coordinates are stored as strings in preferences and parsed here; what a missing value
        // becomes is decided by AmountParser.parseDouble.
        double latitude = AmountParser.parseDouble(SharePreferenceUtils.getStringValue(view.getContext(), "prefs_last_lat"));
        double longitude = AmountParser.parseDouble(SharePreferenceUtils.getStringValue(view.getContext(), "prefs_last_lng"));

        // Without a logged-in user these stay empty strings, so the request is still sent with
        // empty identifiers.
        String countryCode = "", customerNumber = "", memberNumber = "", fToken = "";
        if (UserManager.getInstance().getUser() != null) {
            countryCode = UserManager.getInstance().getUser().getCountryCode();
            customerNumber = UserManager.getInstance().getUser().getCustomerNumber();
            memberNumber = UserManager.getInstance().getUser().getMemberNumber();
            fToken = UserManager.getInstance().getUser().fToken;
        }
        CustomerLocationRequest customerLocationRequest = new CustomerLocationRequest();
        customerLocationRequest.setCountryCode(countryCode);
        customerLocationRequest.setCustomerNumber(customerNumber);
        customerLocationRequest.setMemberNumber(memberNumber);
        customerLocationRequest.setUserLatitude(latitude);
        customerLocationRequest.setUserLongitude(longitude);
        homeSubscription = ApiServices.getAdCampaignService()
                .getPopupAds(fToken, customerLocationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PopupAdsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure homeResponse keeps its previous value, so showHomeData can
                        // still show an older ad.
                        AppLogger.error("Error: " + e);
                        view.hidePopupAd();
                    }

                    @Override
                    public void onNext(PopupAdsResponse popupAdsResponse) {
                        // Stored before the entity check, so showHomeData sees the latest response
                        // even when it has no ads entity, and then shows nothing.
                        homeResponse = popupAdsResponse;
                        // A response without an ads entity is treated like a failure and only
                        // hides the popup ad.
                        if (popupAdsResponse.getAdsEntity() != null) {
                            view.showPopupAd(popupAdsResponse);
                        } else {
                            view.hidePopupAd();
                        }
                    }
                });
    }

    /**
     * Clears the view before cancelling requests; callbacks that check the view for null do
     * nothing afterwards, and attach can set a new view later.
     */
    @Override
    public void detachView() {
        if (view != null) view = null;
        if (profileSubscription != null) profileSubscription.unsubscribe();
        if (loginSubscription != null) loginSubscription.unsubscribe();
        if (homeSubscription != null) homeSubscription.unsubscribe();
        if (redeemSubscription != null) redeemSubscription.unsubscribe();
        if (balanceSubscription != null) balanceSubscription.unsubscribe();
        if (passportSubscription != null) passportSubscription.unsubscribe();
        if (drawerSubscription != null) drawerSubscription.unsubscribe();
        if (browserSubscription != null) browserSubscription.unsubscribe();
        if (expirySubscription != null) expirySubscription.unsubscribe();
    }

    /**
     * Fetches the Star Dollar summary for the customer; success passes it to
     * VoucherBalanceUtils.updateStarDollarSummary and failure resets the expiry data in
     * UserManager. Neither callback touches the view, so only the start needs an attached view.
     */
    @Override
    public void loadStarDollarExpiry() {
        if (view == null) return;
        if (expirySubscription != null) expirySubscription.unsubscribe();
        String customerNo = "";
        if (UserManager.getInstance().getUser() != null) {
            customerNo = UserManager.getInstance().getUser().getCustomerNumber();
        }
        long timeStamp = System.currentTimeMillis();
        // Example: customer "C1" at timestamp 1000 gives "C11000", which HashUtils.hash signs; the
        // same timestamp goes into the request with the signature.
        String plainText = customerNo + timeStamp;
        String signature = HashUtils.hash(plainText);

        StarDollarRequest starDollarRequest = new StarDollarRequest();
        starDollarRequest.setCustomerNumber(customerNo);
        starDollarRequest.setRequestTimestamp(timeStamp);
        starDollarRequest.setSignature(signature);
        expirySubscription = ApiServices.getPointBalanceService()
                .getPointBalance(starDollarRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MembershipSummaryModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        UserManager.getInstance().resetStarDollarExpiry();
                    }

                    @Override
                    public void onNext(MembershipSummaryModel membershipSummaryModel) {
                        VoucherBalanceUtils.updateStarDollarSummary(membershipSummaryModel);
                    }
                });
    }

    /**
     * Registers the START_DIGITAL_PASSPORT_GAME action with device id, model and OS version; the
     * result is only logged. view.getContext() is read without a null check, so a view must be
     * attached.
     */
    @Override
    public void loadDigitalPassport() {
        if (passportSubscription != null) passportSubscription.unsubscribe();
        String memberNo = "", fToken = "";
        if (UserManager.getInstance().getUser() != null) {
            memberNo = UserManager.getInstance().getUser().getMemberNumber();
            fToken = UserManager.getInstance().getUser().fToken;
        }
        long timeStamp = System.currentTimeMillis();
        String actionName = "START_DIGITAL_PASSPORT_GAME";
        // Example: member "M1", fToken "T" and timestamp 1000 give
        // "M1START_DIGITAL_PASSPORT_GAMET1000" as the signed text.
        String plainText = memberNo + actionName + fToken + timeStamp;
        String sign = HashUtils.hash(plainText);
        // Device id is the package name, a dot and the ANDROID_ID setting; package "a.b" with id
        // "x1" gives "a.b.x1".
        String deviceId = AppUtils.getPackageName(view.getContext()) + "." + Settings.Secure.getString(view.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;

        DeviceRequestModel body = new DeviceRequestModel();
        body.setAction(actionName);
        body.setRequestTimestamp(timeStamp);
        body.setMemberNumber(memberNo);
        body.setSignature(sign);
        body.setDeviceId(deviceId);
        body.setDeviceModel(model);
        body.setOsVersion(osVersion);


        passportSubscription = ApiServices.getBeaconService().registerAction(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error("Error: " + e);
                    }

                    @Override
                    public void onNext(Object o) {
                        AppLogger.error("Success: " + o);
                    }
                });
    }

    /**
     * Passing null makes loadEcvBalance a background refresh: no loading indicator, no amount
     * update, and skipped while balanceLoaded is set.
     */
    @Override
    public void refreshEcvBalance() {
        loadEcvBalance(null);
    }

    /**
     * Hands a non-empty url to UrlUtils.handleDeepLink and keeps the returned subscription so
     * detachView can cancel it. Only the loading callbacks reach the view; the browser and
     * response callbacks do nothing here.
     */
    @Override
    public void openUrl(String title, String url) {
        if (browserSubscription != null) {
            browserSubscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        // Example: title "" or "in-app browser" gives true, title "Help" gives false.
        boolean isWebView = TextUtils.isEmpty(title) || "In-app Browser".equalsIgnoreCase(title);

        // An empty or null url sends nothing, though the previous browser subscription has already
        // been cancelled above.
        if(!TextUtils.isEmpty(url)) {
            browserSubscription = UrlUtils.handleDeepLink(view.getContext(), url, isWebView, new UrlUtils.LinkDataCallback() {
                @Override
                public void onOpenInBrowser() {
                }

                @Override
                public void onShowLoading() {
                    view.showLoading();
                }

                @Override
                public void onHideLoading() {
                    view.hideLoading();
                }

                @Override
                public void onResponse(DeepLinkParams deepLinkParams) {
                }
            });
        }
    }

    /**
     * Returns the first item in any section whose hashCode() equals id, or null when nothing
     * matches or drawerItems is still null. Null sections and sections without items are skipped.
     * Because ids are matched against hashCode(), callers must pass a value taken from an item's
     * hashCode().
     */
    @Override
    public NavigationDrawerModel.NavigationMenuItem findMenuItem(int id) {

        if(drawerItems != null) {
            for (NavigationDrawerModel.NavigationMenuSection group : (List<NavigationDrawerModel.NavigationMenuSection>)drawerItems) {
                if ((group == null) || (group.getItems() == null)) {
                    continue;
                }

                for (NavigationDrawerModel.NavigationMenuItem child : (List<NavigationDrawerModel.NavigationMenuItem>)group.getItems()) {
                    if (id == child.hashCode()) {
                        return child;
                    }
                }
            }
        }

        return null;
    }

    /**
     * With a network, id 9 opens the profile and id 10 calls showNoNetwork on the view; other ids
     * do nothing. Without a network every id shows the no-network dialog. The view is used
     * unchecked, so it must be attached.
     */
    @Override
    public void handleNavigation(int id) {

        if (NetworkErrorUtils.isNetworkAvailable()) {
            switch (id) {
                case 9: //profile
                    view.openProfile();
                    break;
                case 10:
                    view.showNoNetwork();
                    break;
                default:
                    break;
            }
        } else {
            CommonDialogs.showNoNetworkDialog(view.getContext());
        }
    }

    /**
     * Works in two modes. With a DealValueView it shows a cached positive balance at once, sets
     * balanceLoaded, and only when nothing was cached shows loading and later fills the view with
     * the fetched amount. With null it is a silent refresh, skipped while balanceLoaded is true.
     * Any response or error while a view is attached schedules the flag to clear after 2 seconds.
     */
    @Override
    public void loadEcvBalance(final DealValueView dealValueView) {

        if (view == null) {
            return;
        }
        boolean hasBalance = false;
        // Example: a call with a DealValueView sets the flag; a null call before the 2-second
        // reset returns here, while one after it sends a request.
        if (dealValueView == null && balanceLoaded) {
            AppLogger.debug("no getting ecv balance from resume");
            return;
        }
        if (dealValueView != null) {
            // Only a balance above 0 counts as cached; 0 or less leaves hasBalance false, so
            // loading is shown and the fetched amount is set later.
            if (UserManager.getInstance().getEcvBalance() > 0) {
                dealValueView.setAmount(UserManager.getInstance().getEcvBalance());
                hasBalance = true;
            }
            // Set before the request starts, so null calls made while this request is in flight
            // are skipped as well.
            balanceLoaded = true;
        }


        UserManager um = UserManager.getInstance();
        String fToken = "";
        String memberNo = "";
        String customerNo = "";
        if (um.getUser() != null) {
            fToken = um.getUser().fToken;
            memberNo = um.getUser().memberNo;
            customerNo = um.getUser().customerNo;
        }
        if (dealValueView != null && !hasBalance) {
            view.showLoading();
        }
        // hasUpdate is true here and appears both in the signed text and in the request body.
        boolean hasUpdate = true;
        long timeStamp = System.currentTimeMillis();
        // The boolean concatenates as "true": member "M1", customer "C1", fToken "T" and timestamp
        // 1000 give "M1C1trueT1000".
        String plainText = memberNo + customerNo + hasUpdate + fToken + timeStamp;
        String signature = HashUtils.hash(plainText);

        StarDollarBalanceRequest request = new StarDollarBalanceRequest(customerNo, memberNo, timeStamp, signature, hasUpdate);

        // Copied into a final local because the anonymous Subscriber needs an effectively final
        // value and hasBalance is reassigned above.
        final boolean finalHasBalance = hasBalance;
        balanceSubscription = ApiServices.getDranoToApi()
                .getBalance(fToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VoucherBalanceModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error marks the wallet as "BLOCKED" through AppConfigHelper, whether
                        // or not a view is still attached.
                        AppConfigHelper.setWalletBlock("BLOCKED");
                        if (view != null) {
                            postBalanceReset();
                            if (dealValueView != null && !finalHasBalance) {
                                view.hideLoading();
                                // Cleared only when nothing cached was shown, so a cached positive
                                // amount stays visible after a failure.
                                dealValueView.clearAmount();
                            }
                        }
                    }

                    @Override
                    public void onNext(VoucherBalanceModel voucherBalanceModel) {
                        if (view != null) {
                            // VoucherBalanceUtils applies the response with the view's context and
                            // returns the balance that the DealValueView then shows.
                            double balance = VoucherBalanceUtils.applyVoucherStatusResponse(view.getContext(), voucherBalanceModel);
                            postBalanceReset();
                            if (dealValueView != null && !finalHasBalance) {
                                view.hideLoading();
                                dealValueView.setAmount(balance);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the hash of the cached drawer layout with the country and customer number; a response
     * with sections replaces the cache and asks the view to refresh the drawer, which reads it
     * back through getDrawerItems. Errors are only logged, so the cached or bundled drawer stays
     * in use. getUser() is used without a null check, so a logged-in user is required.
     */
    @Override
    public void loadDrawerData() {
        if (drawerSubscription != null) drawerSubscription.unsubscribe();
        String hashRaw = "";
        Object cacheObj = AuthManager.getInstance().getCache().get(drawerCacheKey);
        if (cacheObj != null) {
            // A cache entry that fails to parse is logged and hashRaw stays empty, so the request
            // goes out as if nothing were cached.
            try {
                AppLogger.error("Show data cached navigation drawer : " + drawerCacheKey);
                String moduleDrawerString = AuthManager.getInstance().getCache().get(drawerCacheKey);
                NavigationDrawerModel dataDef = GsonInstrumentation.fromJson(new Gson(), moduleDrawerString, NavigationDrawerModel.class);
                if (dataDef != null)
                    hashRaw = dataDef.getHash();
            } catch (Exception e) {
                AppLogger.errorWithException("error", e);
            }
        }

        // This token comes from getSessionToken, not from the fToken field the other requests use;
        // it is passed to getCsLayoutConfiguration and also signed.
        String fToken = UserManager.getInstance().getUser().getSessionToken();
        String country = UserManager.getInstance().getUser().getCountryCode();
        long timeStamp = System.currentTimeMillis();
        // Example: country "SG", session token "S1" and timestamp 1000 give "SGS11000" as the
        // signed text.
        String signature = HashUtils.hash(country + fToken + timeStamp);

        CsLayoutRequest request = new CsLayoutRequest();
        request.setCountryCode(country);
        // A parsed model with a null hash still sends an empty string.
        request.setHash(hashRaw != null ? hashRaw : "");
        request.setRequestTimestamp(timeStamp);
        request.setCustomerNumber(UserManager.getInstance().getUser().getCustomerNumber());
        request.setSignature(signature);

        drawerSubscription =ApiServices.getBeaconService().getCsLayoutConfiguration(fToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NavigationDrawerModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.debug("error load data navigation drawer");
                    }

                    @Override
                    public void onNext(NavigationDrawerModel dataDef) {
                        // A response without sections leaves the cache untouched and does not
                        // refresh the drawer.
                        if (dataDef != null && dataDef.getSections() != null) {
                            String dataString = GsonInstrumentation.toJson(new Gson(), dataDef);
                            AppLogger.error("Save data navigation drawer to cache");
                            AuthManager.getInstance().getCache().put(drawerCacheKey, dataString);
                            view.refreshDrawer();
                        }
                    }
                });
    }

    /**
     * Re-shows the last popup ad from loadHomeData without a network call; nothing happens before
     * the first response.
     */
    @Override
    public void showHomeData() {
        // The cached popup ad is shown only when its ads entity has a non-empty image url.
        if (homeResponse != null && homeResponse.getAdsEntity() != null && !TextUtils.isEmpty(homeResponse.getAdsEntity().getImgHighUrl())) {
            view.showCachedPopupAd(homeResponse);
        }
    }

    /**
     * Builds drawerItems from the cached layout JSON when present, otherwise from a bundled raw
     * resource chosen by country. For guests it then removes items not marked guest-visible. Any
     * exception is logged and the current drawerItems, possibly null, is returned.
     */
    @Override
    public List getDrawerItems() {
        try {
            if (AuthManager.getInstance().getCache().get(drawerCacheKey) != null) {
                AppLogger.error("Show data cached navigation drawer : " + drawerCacheKey);
                String moduleDrawerString = AuthManager.getInstance().getCache().get(drawerCacheKey);
                NavigationDrawerModel navigationDrawerModel = GsonInstrumentation.fromJson(new Gson(), moduleDrawerString, NavigationDrawerModel.class);
                if (navigationDrawerModel != null) {
                    drawerItems = navigationDrawerModel.getSections();
                }
            } else {
                // The match is exact, so only "MY" loads the MY default; every other country code
                // loads the SG default.
                InputStream inputStream = UserManager.getInstance().getUser().getCountryCode().equals("MY") ? view.getContext().getResources().openRawResource(R.raw.default_data_drawer_my) : view.getContext().getResources().openRawResource(R.raw.default_data_drawer_sg);
                // try-with-resources closes the reader, and with it the raw resource stream, after
                // parsing.
                try (InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
                    NavigationDrawerModel navigationDrawerModel = GsonInstrumentation.fromJson(new Gson(), reader, NavigationDrawerModel.class);
                    if (navigationDrawerModel != null) {
                        // Only the bundled default has its first section expanded here; cached
                        // layouts are used as parsed.
                        drawerItems = navigationDrawerModel.getSections();
                        ((NavigationDrawerModel.NavigationMenuSection) drawerItems.get(0)).setExpanded(true);
                    }
                }
            }
            // guests only see items marked as visible for them
            if (!UserManager.getInstance().isLoggedIn()) {
                for (NavigationDrawerModel.NavigationMenuSection section : (List<NavigationDrawerModel.NavigationMenuSection>)drawerItems) {
                    if (section.getItems() != null && !section.getItems().isEmpty()) {
                        // Items are collected first and removed after the loop, because removing
                        // from a list while iterating over it throws
                        // ConcurrentModificationException.
                        List toRemove = new ArrayList();
                        for (NavigationDrawerModel.NavigationMenuItem item : (List<NavigationDrawerModel.NavigationMenuItem>)section.getItems()) {
                            if (!item.isGuestVisible()) {
                                toRemove.add(item);
                            }
                        }
                        // This changes the lists held in drawerItems, so findMenuItem later
                        // searches only the remaining items.
                        section.getItems().removeAll(toRemove);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.errorWithException("error", e);
        }

        return drawerItems;
    }

    @Override
    public void resumeSession() {
        // Refreshes the token only for a logged-in user with an empty fToken. Otherwise the profile
        // is refreshed at once.
        if (UserManager.getInstance().isLoggedIn() && TextUtils.isEmpty(UserManager.getInstance().getFToken())) {
            // Resetting the flag gives each resume one retry of its own.
            loginRetried = false;
            doLogin();
        } else {
            view.refreshProfile();
        }
    }

    /**
     * Replaces the view without cancelling any request; attach casts its argument and delegates
     * here, so a non-HomeView argument throws ClassCastException.
     */
    public void setView(HomeView view) {
        this.view = view;
    }

    /**
     * Checks a linked partner account with the user's access token and reports the outcome to the
     * callback after hiding loading. getUser() is used unchecked, so a logged-in user is required.
     */
    @Override
    public void redeemItem(RedeemCallback callback, PartnerMemberRequest request) {

        if (redeemSubscription != null) redeemSubscription.unsubscribe();
        // The previous redeem is cancelled before the view check, so a call after detach still
        // cancels an earlier one.
        if (view == null) return;

        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(view.getContext());
            return;
        }
        view.showLoading();
        String token = UserManager.getInstance().getUser().accessToken;
        redeemSubscription = ApiServices.getUserService().checkLinkedAccount(token, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatusResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            if (callback != null) {
                                // Error code 168000 in the body calls onRejected; any other code,
                                // an empty body, or a body that fails to parse, including one that
                                // yields null, calls onResult(null).
                                String errorString = NetworkErrorUtils.readErrorBody(e);
                                if (!TextUtils.isEmpty(errorString)) {
                                    try {
                                        ErrorResponse errorResponse = GsonInstrumentation.fromJson(new Gson(), errorString, ErrorResponse.class);
                                        if (errorResponse.getErrorCode() == 168000) {
                                            callback.onRejected();
                                        } else {
                                            callback.onResult(null);
                                        }
                                    } catch (Exception ex) {
                                        AppLogger.errorWithException("error", ex);
                                        callback.onResult(null);
                                    }
                                } else {
                                    callback.onResult(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(final StatusResponse statusResponse) {
                        if (view != null) {
                            view.hideLoading();
                            if (callback != null) {
                                callback.onResult(statusResponse);
                            }
                        }
                    }
                });
    }

    /**
     * onResult gets the status response on success or null on failure; onRejected is called
     * instead only for error code 168000.
     */
    public interface RedeemCallback {
        void onResult(StatusResponse statusResponse);

        void onRejected();
    }

    @Override
    public void attach(Object view) {
        this.setView((HomeView) view);
    }

    /**
     * Fetches the cached profile using fToken, profileToken and a signed body; the result or error
     * goes to profileCallback after loading is hidden, only while a view is attached.
     * profileCallback is called without a null check, so it must not be null.
     */
    @Override
    public void loadProfile(final ProfileCallback profileCallback) {
        if (view == null) return;
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
        }
        view.showLoading();
        long timeStamp = System.currentTimeMillis();

        UserManager um = UserManager.getInstance();
        String profileToken = "";
        String memberNo = "";
        String fToken = "";
        if (um.getUser() != null) {
            profileToken = um.getUser().profileToken;
            memberNo = um.getUser().memberNo;
            fToken = UserManager.getInstance().getUser().fToken;
        }

        // Example: member "M1", fToken "T" and timestamp 1000 give "M1T1000" as the signed text.
        String plainText = memberNo + fToken + timeStamp;
        String signature = HashUtils.hash(plainText);
        SignedRequest request = new SignedRequest();
        request.setMemberNumber(memberNo);
        request.setRequestTimestamp(timeStamp);
        request.setSignature(signature);
        profileSubscription = ApiServices.getProfileApi().getUserProfileCached(fToken, profileToken, true, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CustomerProfile>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            profileCallback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(CustomerProfile customerProfile) {
                        if (view != null) {
                            view.hideLoading();
                            profileCallback.onProfileLoaded(customerProfile);
                        }
                    }
                });
    }

}
