/*
 * Drives the mini-game screen: each action builds a signed request body, sends it through the
 * mini-game API on a background scheduler, and reports the outcome to the view on the Android main
 * thread. All four actions share one subscription field, so starting any of them cancels whichever
 * request is still running. loadGameInfo stores the campaign code it receives in GameManager, and
 * loadPopupAds, loadInfoPages and claimReward read that stored value back when credentials exist.
 * Error bodies are mapped to view dialogs by the codes held in the constants below, and the view
 * is attached through setView or onResult.
 */
package com.zalverio.app.capitastar.module.minigame.presenter;

import android.text.TextUtils;

import app.network.errors.NetworkErrorUtils;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.minigame.GameManager;
import com.zalverio.app.capitastar.module.minigame.model.CampaignCustomerRequest;
import com.zalverio.app.capitastar.module.minigame.model.CampaignGameInfoResponse;
import com.zalverio.app.capitastar.module.minigame.model.CampaignInfoRequest;
import com.zalverio.app.capitastar.module.minigame.model.GameAdBannerCarouselSectionModel;
import com.zalverio.app.capitastar.module.minigame.model.GameAdCTASectionModel;
import com.zalverio.app.capitastar.module.minigame.model.GameAdTextSectionModel;
import com.zalverio.app.capitastar.module.minigame.model.GameInfoPageResponse;
import com.zalverio.app.capitastar.module.minigame.model.GamePopupAdsResponseModel;
import com.zalverio.app.capitastar.module.minigame.model.GameRewardResponseModel;
import com.zalverio.app.capitastar.module.minigame.model.PopupAdsRequest;
import com.zalverio.app.capitastar.module.minigame.model.RewardClaimRequest;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import app.minigame.MiniGameView;

import hashing.HashUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.logging.AppLogger;

import rx.android.schedulers.AndroidSchedulers;

import retrofit2.HttpException;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

import rx.schedulers.Schedulers;

public class MiniGamePresenterImpl implements MiniGamePresenter {

    /**
     * Target of every callback; it may be null, which each callback checks before using it.
     */
    private MiniGameView view;
    /**
     * Holds the single in-flight request; unsubscribing it stops delivery, so a cancelled request
     * never reaches the view.
     */
    private Subscription subscription;
    /**
     * Codes matched against ErrorResponse.getErrorCode(). 128047, 128049 and 128050 always show
     * the campaign-inactive dialog; the others lead to different view calls per request.
     */
    private final int errorCodeNotTargetUser = 218006;
    /**
     * Checked only by loadGameInfo, where it leads to showNotTargetUser.
     */
    private final int errorCodeNotEligible = 128048;
    private final int errorCodeServiceBusy = 128047;
    private final int errorCodeMaintenance = 128049;
    private final int errorCodeUnavailable = 128050;
    /**
     * Checked by loadGameInfo and claimReward only; loadPopupAds and loadInfoPages treat this code
     * like any unmatched one.
     */
    private final int errorCodeAccountSuspended = 148559;

    /**
     * Passing null makes every later callback return early.
     */
    public void setView(MiniGameView view) {
        this.view = view;
    }

    /**
     * Fetches popup ads for the stored campaign code; the string argument is never sent to the
     * server and is only handed on to showPopupAds or claimWhenOnline.
     */
    @Override
    public void loadPopupAds(String message) {
        // Cancelling first means a slow earlier response, of this or any other action, cannot
        // reach the view after this request starts.
        if (subscription != null)
            subscription.unsubscribe();
        // Copied into a final local so the anonymous observer below can read it.
        final String finalMessage = message;
        String campaignCode = "";
        // Without credentials the campaign code stays empty even if GameManager holds one.
        if (UserManager.getInstance().getCredentials() != null) {
            campaignCode = GameManager.getInstance().getCountryCode();
        }

        String fToken = "";
        // Taken once so the hash and the body carry the same timestamp; a second currentTimeMillis
        // call could differ.
        long requestTimestamp = System.currentTimeMillis();
        if (UserManager.getInstance().getCredentials() != null) {
            fToken = UserManager.getInstance().getCredentials().fToken;
        }

        // Plain concatenation: campaign code "AB12", fToken "t" and timestamp 1000 give the hash
        // input "AB12t1000".
        String signature = HashUtils.hash(campaignCode + fToken + requestTimestamp);

        PopupAdsRequest body = new PopupAdsRequest();
        body.setCampaignCode(campaignCode);
        body.setRequestTimestamp(requestTimestamp);
        body.setSignature(signature);

        // Runs on the computation scheduler, while the other three actions use io; results are
        // delivered on the main thread.
        subscription = ApiServices.getMiniGameApi().getGameAds(fToken, body)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GamePopupAdsResponseModel>() {
                    @Override
                    public void onNext(GamePopupAdsResponseModel model) {
                        // The view may have been cleared with setView(null) while the request was
                        // running.
                        if (view == null)
                            return;
                        // Sections are shown only if the list is non-empty and the show-ads flag
                        // is set; otherwise the message goes straight to claimWhenOnline.
                        if (model != null && model.getPopupAdsModels() != null && !model.getPopupAdsModels().isEmpty() && model.isShowAds()) {
                            // The model is turned back into JSON so parseSectionList can choose
                            // each section's concrete class from its type field.
                            String jsonPopup = GsonInstrumentation.toJson(new Gson(), model);
                            List<Object> list = parseSectionList(jsonPopup);
                            // The list can be shorter than getPopupAdsModels, or empty, when
                            // sections have unknown or missing types or parsing fails;
                            // showPopupAds is still called.
                            view.showPopupAds(list, finalMessage);
                        } else {
                            view.claimWhenOnline(finalMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null)
                            return;
                        // Errors that are not HTTP responses, such as the IOException of a failed
                        // connection, go straight to the claim in the outer else.
                        if (e instanceof HttpException) {
                            HttpException errorResponse = (HttpException) e;
                            // A 401 is only logged; the view gets neither the claim nor the
                            // campaign-inactive dialog.
                            if (errorResponse.code() == 401) {
                                AppLogger.errorWithThrowable("error", e);
                            } else {
                                ErrorResponse parseApiError = NetworkErrorUtils.parseApiError(e);
                                if (parseApiError != null) {
                                    // Busy, maintenance and unavailable only show campaign-inactive
                                    // and skip the claim. Any other failure goes on to the claim.
                                    if (errorCodeServiceBusy == parseApiError.getErrorCode() || errorCodeMaintenance == parseApiError.getErrorCode() || errorCodeUnavailable == parseApiError.getErrorCode()) {
                                        view.showCampaignInactive();
                                    } else {
                                        view.claimWhenOnline(finalMessage);
                                    }
                                } else {
                                    view.claimWhenOnline(finalMessage);
                                }
                            }
                        } else {
                            view.claimWhenOnline(finalMessage);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    // Turns the "data" array of the popup ads response into typed section models
    private List<Object> parseSectionList(final String body) {
        // Sections keep the order of the data array; any exception, such as an element that is not
        // an object, ends the loop but keeps the sections added so far.
        List<Object> sectionList = new ArrayList<>();
        try {
            JsonObject jsonObject = GsonInstrumentation.fromJson(new Gson(), body, JsonObject.class);
            // A missing data key yields null here, so the result is an empty list.
            JsonArray sectionsJson = jsonObject.getAsJsonArray("data");
            if (sectionsJson != null) {
                for (int i = 0; i < sectionsJson.size(); i++) {
                    JsonObject object = sectionsJson.get(i).getAsJsonObject();
                    // Elements without a type field are skipped.
                    if (object.get("type") != null) {
                        String type = object.get("type").getAsString();
                        // Matched ignoring case, so "cta" and "CTA" both qualify; a type matching
                        // none of the three names adds nothing.
                        if ("BANNER_CAROUSEL".equalsIgnoreCase(type)) {
                            // The TypeToken gives fromJson its target class; each element is
                            // deserialised on its own.
                            Type Dbtype = new TypeToken<GameAdBannerCarouselSectionModel>() {
                            }.getType();
                            GameAdBannerCarouselSectionModel bannerCarouselSection = GsonInstrumentation.fromJson(new Gson(), object, Dbtype);
                            sectionList.add(bannerCarouselSection);
                        }
                        if ("TEXT_SECTION".equalsIgnoreCase(type)) {
                            Type Dbtype = new TypeToken<GameAdTextSectionModel>() {
                            }.getType();
                            GameAdTextSectionModel textSection = GsonInstrumentation.fromJson(new Gson(), object, Dbtype);
                            sectionList.add(textSection);
                        }
                        if ("CTA".equalsIgnoreCase(type)) {
                            Type Dbtype = new TypeToken<GameAdCTASectionModel>() {
                            }.getType();
                            GameAdCTASectionModel ctaSection = GsonInstrumentation.fromJson(new Gson(), object, Dbtype);
                            sectionList.add(ctaSection);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }

        return sectionList;
    }

    /**
     * Requests launch data for the campaign named by selectedPage, which goes into the body as is
     * instead of the code stored in GameManager.
     */
    @Override
    public void loadGameInfo(String selectedPage) {
        if (subscription != null)
            subscription.unsubscribe();
        // The view must be set before this call, since this line has no null check. Both callbacks
        // call hideLoading.
        view.showLoading();
        String fToken = "";

        if (UserManager.getInstance().getCredentials() != null) {
            fToken = UserManager.getInstance().getCredentials().fToken;
        }
        // Like fToken, customerId stays empty when no credentials are stored.
        String customerId = "";
        if (UserManager.getInstance().getCredentials() != null) {
            customerId = UserManager.getInstance().getCredentials().getCustomerId();
        }
        String campaignCode = selectedPage;
        long requestTimestamp = System.currentTimeMillis();
        // Signed with the customer id instead of the campaign code: customer "C1", fToken "t" and
        // timestamp 1000 give the hash input "C1t1000".
        String signature = HashUtils.hash(customerId + fToken + requestTimestamp);
        CampaignCustomerRequest body = new CampaignCustomerRequest();
        body.setCampaignCode(campaignCode);
        body.setCustomerNumber(customerId);
        body.setRequestTimestamp(requestTimestamp);
        body.setSignature(signature);
        // onCompleted does nothing, so all handling happens in onNext or onError on the main
        // thread.
        subscription = ApiServices.getMiniGameApi().getGameInfo(fToken, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CampaignGameInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view == null)
                    return;
                // Loading is hidden before any branch, so every error path leaves the loading
                // state off.
                view.hideLoading();
                ErrorResponse responseError = NetworkErrorUtils.parseApiError(e);
                if (responseError != null) {
                    // Here errorCodeNotEligible leads to showNotTargetUser; claimReward uses
                    // errorCodeNotTargetUser for the same view call.
                    if (errorCodeNotEligible == responseError.getErrorCode()) {
                        view.showNotTargetUser();
                    } else if (errorCodeServiceBusy == responseError.getErrorCode() || errorCodeMaintenance == responseError.getErrorCode() || errorCodeUnavailable == responseError.getErrorCode()) {
                        view.showCampaignInactive();
                    } else if (errorCodeAccountSuspended == responseError.getErrorCode()) {
                        view.showSuspendedDialog();
                    } else {
                        view.showGenericFailure();
                    }
                } else {
                    view.showGenericFailure();
                }
            }

            @Override
            public void onNext(CampaignGameInfoResponse response) {
                if (view == null)
                    return;
                view.hideLoading();
                if (response != null && response.getCampaignGameInfo() != null) {
                    // A non-empty code overwrites the value GameManager holds; an empty one leaves
                    // the earlier code for later popup-ad, info-page and claim requests.
                    String campaignCode = response.getCampaignGameInfo().getCampaignCode();
                    if (!TextUtils.isEmpty(campaignCode)) {
                        GameManager.getInstance().setCountryCode(campaignCode);
                    }
                    String gameUrl = response.getCampaignGameInfo().getGameUrl();
                    // The id, not the version field, is what openGame receives as the game id.
                    String version = response.getCampaignGameInfo().getId();
                    // Passed through to openGame unchanged.
                    boolean isSetupAds = response.getCampaignGameInfo().isSetupAds();
                    // Both the URL and the id are required; if either is empty, the view shows
                    // the generic failure.
                    if (!TextUtils.isEmpty(gameUrl) && !TextUtils.isEmpty(version)) {
                        view.openGame(gameUrl, version,isSetupAds);
                    } else {
                        view.showGenericFailure();
                    }
                } else {
                    view.showGenericFailure();
                }
            }
        });
    }

    /**
     * Fetches the information pages for the stored campaign code and hands them to openGameInfo;
     * unlike loadGameInfo it neither shows nor hides loading.
     */
    @Override
    public void loadInfoPages() {
        if (subscription != null)
            subscription.unsubscribe();

        String campaignCode = "";
        if (UserManager.getInstance().getCredentials() != null) {
            campaignCode = GameManager.getInstance().getCountryCode();
        }
        String fToken = "";
        long requestTimestamp = System.currentTimeMillis();
        if (UserManager.getInstance().getCredentials() != null) {
            fToken = UserManager.getInstance().getCredentials().fToken;
        }
        // Same signing as loadPopupAds: campaign code, then fToken, then timestamp.
        String signature = HashUtils.hash(campaignCode + fToken + requestTimestamp);

        CampaignInfoRequest body = new CampaignInfoRequest();
        body.setCampaignCode(campaignCode);
        body.setRequestTimestamp(requestTimestamp);
        body.setSignature(signature);
        subscription = ApiServices.getMiniGameApi().getGameInfoPage(fToken, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GameInfoPageResponse>() {
                    @Override
                    public void onNext(GameInfoPageResponse response) {
                        if(view == null)
                            return;
                        // An empty page list is treated like a failed load: generic failure.
                        if (response != null && !response.getGameInfoModels().isEmpty()) {
                            ArrayList mInformation = response.getGameInfoModels();
                            view.openGameInfo(mInformation);
                        } else {
                            view.showGenericFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null)
                            return;
                        ErrorResponse responseError = NetworkErrorUtils.parseApiError(e);
                        if (responseError != null) {
                            // Busy, maintenance and unavailable only show campaign-inactive; every
                            // other error, parsed or not, shows the generic failure.
                            if (errorCodeServiceBusy == responseError.getErrorCode() || errorCodeMaintenance == responseError.getErrorCode() || errorCodeUnavailable == responseError.getErrorCode()) {
                                view.showCampaignInactive();
                            } else {
                                view.showGenericFailure();
                            }
                        } else {
                            view.showGenericFailure();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Claims the reward identified by selectedId for the stored campaign code and member id, then
     * shows the reward or one of several failure dialogs.
     */
    @Override
    public void claimReward(final String selectedId) {
        if (subscription != null)
            subscription.unsubscribe();

        String campaignCode = "";
        if (UserManager.getInstance().getCredentials() != null) {
            campaignCode = GameManager.getInstance().getCountryCode();
        }

        String memberNumber = "";
        if (UserManager.getInstance().getCredentials() != null) {
            // Comes from getMemberId, a different credential from the customer id that
            // loadGameInfo sends.
            memberNumber = UserManager.getInstance().getCredentials().getMemberId();
        }

        long requestTimestamp = System.currentTimeMillis();
        String fToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            fToken = UserManager.getInstance().getCredentials().fToken;
        }

        // The signature mixes the first four characters and the rest of the campaign code with the other fields
        String refCampaignCode = "";
        String refFToken = "";
        try {
            // A code of "ABCD12" gives "ABCD" and "12"; a code of exactly four characters gives
            // "ABCD" and an empty tail. A shorter or empty code throws here and leaves both parts
            // empty.
            refCampaignCode = campaignCode.substring(0, 4);
            refFToken = campaignCode.substring(4);
        } catch (Exception e) {
            AppLogger.errorWithException("error", e);
        }

        // With parts "ABCD" and "12", fToken "t", member "M1", id "R9" and timestamp 1000 the hash
        // input is "ABCDtM112R9t1000".
        String signature = HashUtils.hash(refCampaignCode + fToken + memberNumber + refFToken + selectedId + fToken + requestTimestamp);
        RewardClaimRequest body = new RewardClaimRequest();
        // The body carries the whole campaign code, not the two parts used in the hash.
        body.setCampaignCode(campaignCode);
        body.setMemberNumber(memberNumber);
        body.setClaimId(selectedId);
        body.setRequestTimestamp(requestTimestamp);
        body.setSignature(signature);
        subscription = ApiServices.getMiniGameApi().claimGameReward(fToken, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GameRewardResponseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null)
                            return;
                        // Every failure is logged before the branches below.
                        AppLogger.errorWithThrowable("error", e);
                        // With no network, the view shows no-network; the error body is never read.
                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            view.showNoNetworkError();
                        } else {

                            // The error body is read and parsed here directly, whereas the other
                            // actions use parseApiError.
                            String errorBody = NetworkErrorUtils.readErrorBody(e);
                            // An empty error body ends in showFailureAndReopenGame, the same as any unmatched
                            // error.
                            if (TextUtils.isEmpty(errorBody)) {
                                view.showFailureAndReopenGame();
                                return;
                            }

                            try {

                                // Any exception from parsing or reading the code is caught and
                                // falls through to showFailureAndReopenGame below.
                                ErrorResponse error = GsonInstrumentation.fromJson(new Gson(), errorBody, ErrorResponse.class);
                                // 218006 is reported to the view through showNotTargetUser.
                                if (errorCodeNotTargetUser == error.getErrorCode()) {
                                    view.showNotTargetUser();
                                    return;
                                } else if (errorCodeServiceBusy == error.getErrorCode() || errorCodeMaintenance == error.getErrorCode() || errorCodeUnavailable == error.getErrorCode()) {
                                    view.showCampaignInactive();
                                    return;
                                } else if (errorCodeAccountSuspended == error.getErrorCode()) {
                                    view.showSuspendedDialog();
                                    return;
                                }

                            } catch (Exception ex) {
                                AppLogger.errorWithException("error", ex);
                            }

                            // Reached by unmatched codes and by any parse exception; the early
                            // returns above keep matched codes from getting here.
                            view.showFailureAndReopenGame();
                        }
                    }

                    @Override
                    public void onNext(GameRewardResponseModel response) {
                        if (view == null)
                            return;
                        // Any non-null response counts as success; its contents are not checked
                        // before showReward.
                        if (response != null) {
                            view.showReward(response);
                        } else {
                            view.showFailureAndReopenGame();
                        }
                    }
                });
    }

    /**
     * The view arrives through the ViewCallback contract; an argument that is not a MiniGameView
     * fails the cast with ClassCastException.
     */
    @Override
    public void onResult(Object args) {
        setView((MiniGameView) args);
    }
}
