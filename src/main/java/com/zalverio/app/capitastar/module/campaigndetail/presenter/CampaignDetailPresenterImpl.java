/*
 * Loads a campaign's detail, redeems mini-stamp sections and reports campaign actions for a
 * CampaignDetailView, each through an Rx call that runs on the io scheduler and delivers results
 * on the Android main thread. Each request carries a millisecond timestamp and a signature from
 * HashUtils.hash over a string built from its own fields, with member data read from UserManager
 * credentials. A detail response is first shown as is, then turned back into JSON so parseSections
 * can rebuild its campaignDetailSections array as a typed list for the view. The view is attached
 * through onResult or setView and must be set before any public request runs. onRetry detaches it
 * and cancels the detail and redeem calls, after which their callbacks return without touching the
 * UI.
 */
package com.zalverio.app.capitastar.module.campaigndetail.presenter;

import android.os.Build;
import android.provider.Settings;

import com.zalverio.app.capitastar.module.campaigndetail.model.CampaignDetailResponseModel;
import com.zalverio.app.capitastar.module.campaigndetail.model.CampaignStarPointRequest;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemActionListCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemBannerCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemCalloutCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemCardCarouselCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemCtaCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemDealCarouselCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemECVAvailabilityCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemFAQCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemHowItWorkCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemMarketingMessageCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemMiniStampCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemPlayBoardCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemProductCarouselCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemTextCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.MinistampRedeemResponseModel;
import com.zalverio.app.capitastar.module.campaigndetail.model.VoucherCountRequest;
import com.zalverio.app.capitastar.module.campaigndetail.view.CampaignDetailView;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.home.homefragment.model.DeviceRequestModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import app.logging.AppLogger;
import rx.Subscriber;
import rx.Subscription;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class CampaignDetailPresenterImpl implements CampaignDetailPresenter {
//#region private field
    private final int duplicateRedeemCode = 148559;
    /**
     * Holds the in-flight detail request; loadCampaignDetail cancels the previous one before
     * starting a new one, so only the latest response reaches the view.
     */
    private Subscription campaignDetailSubscription;
    /**
     * Null until onResult or setView runs and again after onRetry; every Rx callback checks it
     * first, but the public request methods call it directly and would throw while it is null.
     */
    private CampaignDetailView view;
    /**
     * Holds the in-flight mini-stamp redeem request; a new redeem cancels the earlier one, and
     * onRetry cancels it too.
     */
    private Subscription redeemSubscription;
    /**
     * Set to true only when a detail load starts and back to false when it succeeds or fails;
     * redeem and tracking calls leave it unchanged.
     */
    private boolean loading = false;

//#endregion

//#region Private method
private List parseSections(String apiData) {

    // Walks campaignDetailSections and maps each element to a typed section by its "type" value,
    // compared without case, keeping the server's order. Elements with no "type" or with an
    // unknown type are skipped, and a missing array gives an empty list. Every element must be a
    // JSON object, or getAsJsonObject throws.
    List<Object> sections = new ArrayList<>();

    JsonObject jsonData = GsonInstrumentation.fromJson(new Gson(), apiData, JsonObject.class);

    JsonArray campaigns = jsonData.getAsJsonArray("campaignDetailSections");

    if (campaigns != null) {

        for (int i = 0; i < campaigns.size(); i++) {

            JsonObject jsonRespond = campaigns.get(i).getAsJsonObject();

            if (jsonRespond.get("type") != null) {

                String type = jsonRespond.get("type").getAsString();

                // Each type name is checked in its own if rather than an else chain, but since the
                // names differ, an element matches at most one branch.
                if ("BANNER_CAROUSEL".equalsIgnoreCase(type)) {

                    ItemBannerCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemBannerCampaignDetail>() {
                    }.getType());

                    sections.add(section);
                }
                if ("TEXT_SECTION".equalsIgnoreCase(type)) {

                    ItemTextCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemTextCampaignDetail>() {
                    }.getType());

                    sections.add(section);
                }
                if ("HOW_IT_WORKS".equalsIgnoreCase(type)) {

                    ItemHowItWorkCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemHowItWorkCampaignDetail>() {
                    }.getType());

                    sections.add(section);
                }
                if ("FAQ".equalsIgnoreCase(type)) {

                    ItemFAQCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemFAQCampaignDetail>() {
                    }.getType());

                    sections.add(section);
                }
                if ("CTA".equalsIgnoreCase(type)) {

                    ItemCtaCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemCtaCampaignDetail>() {
                    }.getType());

                    sections.add(section);
                }
                if ("CARD_CAROUSEL".equalsIgnoreCase(type)) {

                    ItemCardCarouselCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemCardCarouselCampaignDetail>() {
                    }.getType());

                    sections.add(section);
                }
                if ("CALLOUT_BANNER".equalsIgnoreCase(type)) {

                    ItemCalloutCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemCalloutCampaignDetail>() {
                    }.getType());

                    sections.add(section);
                }
                if ("PLAY_BOARD".equalsIgnoreCase(type)) {

                    ItemPlayBoardCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemPlayBoardCampaignDetail>() {
                    }.getType());

                    sections.add(section);
                }
                if ("ACTION_LIST".equalsIgnoreCase(type)) {

                    ItemActionListCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemActionListCampaignDetail>() {
                    }.getType());

                    sections.add(section);
                }
                if ("PUSH_PROMOTION".equalsIgnoreCase(type)) {

                    ItemMarketingMessageCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemMarketingMessageCampaignDetail>() {
                    }.getType());

                    sections.add(section);
                }
                // PROGRESS_BAR sections become ItemMiniStampCampaignDetail, the model that
                // redeemMinistamp later takes.
                if ("PROGRESS_BAR".equalsIgnoreCase(type)) {

                    ItemMiniStampCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemMiniStampCampaignDetail>() {
                    }.getType());

                    sections.add(section);
                }
                if ("DEAL_CAROUSEL".equalsIgnoreCase(type)) {

                    ItemDealCarouselCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemDealCarouselCampaignDetail>() {
                    }.getType());

                    FilteredSectionModel model = new FilteredSectionModel();

                    model.setTitle(section.getSectionName());
                    model.setTopDivider(section.isTopDivider());
                    model.setDescription(section.getDescription());
                    model.setCountDeal(section.getTotal());

                    model.setFilterBy(section.getFilterBy());
                    model.setFilterValue(section.getFilterValue());

                    // do not show Deal StarPoint and Deal Exclusive = 1
                    boolean needShow = section.getDeals() != null && !section.getDeals().isEmpty();

                    if (needShow) {

                        if (("StarPoint".equalsIgnoreCase(section.getFilterBy())
                                || "Exclusive".equalsIgnoreCase(section.getFilterBy()))
                                && section.getDeals().size() < 2
                                )
                            needShow = false;

                    }

                    if (needShow) {

                        model.setDeals(section.getDeals());
                        // Only the deal carousel item itself goes into the list, not the
                        // FilteredSectionModel built above.
                        sections.add(section);
                    }
                }
                if ("PRODUCT_CAROUSEL".equalsIgnoreCase(type)) {

                    ItemProductCarouselCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemProductCarouselCampaignDetail>() {
                    }.getType());

                    sections.add(section);
                }
                if ("STOCK_AVAILABILITY".equalsIgnoreCase(type)) {

                    ItemECVAvailabilityCampaignDetail section = GsonInstrumentation.fromJson(new Gson(), jsonRespond, new TypeToken<ItemECVAvailabilityCampaignDetail>() {
                    }.getType());

                    sections.add(section);
                }

            }
        }
    }

    return sections;
}
//#endregion

    @Override
    public void onResult(Object resultData) {
        // The cast throws ClassCastException for any value that is not a CampaignDetailView.
        setView((CampaignDetailView) resultData);
    }

    @Override
    public void onRetry() {
        // Clearing the view first makes any late onNext or onError from either request return
        // early instead of updating a gone screen.
        view = null;
        if (campaignDetailSubscription != null)
            campaignDetailSubscription.unsubscribe();
        if (redeemSubscription != null)
            redeemSubscription.unsubscribe();
    }

    @Override
    public void loadCampaignDetail(String campaignCode) {
        // Cancelling here stops an older response from arriving after a newer one.
        if(campaignDetailSubscription!=null){
            campaignDetailSubscription.unsubscribe();
        }
        // Needs a non-null view; a call before onResult or setView throws here.
        view.showLoading();
        loading = true;
        String memberId = "";
        String msisdn = "";
        // Without credentials, memberId and msisdn stay empty, so the request path and the
        // signature input use empty strings.
        if (UserManager.getInstance().getCredentials() != null) {
            memberId = UserManager.getInstance().getCredentials().memberNo;
            msisdn = UserManager.getInstance().getCredentials().customerNo;
        }

        long balance = 0;
        // A formatted balance of "-" sends 0 instead of the raw balance; any other formatted value
        // sends getStarBalance().
        if ("-".equals(UserManager.getInstance().getFormattedStarBalance())) {
            balance = 0;
        } else {
            balance = UserManager.getInstance().getStarBalance();
        }
        long timestamp = System.currentTimeMillis();
        // The signature input is the plain concatenation with no separators, e.g. campaign "C1",
        // msisdn "65", member "M9" and timestamp 1000 hash the string "C165M91000". The same
        // timestamp is set on the request so both use one value.
        String signature = HashUtils.hash(campaignCode + msisdn + memberId + timestamp);
        CampaignStarPointRequest request = new CampaignStarPointRequest();

        // Coordinates are sent only when a location update is due; otherwise the request goes
        // without latitude and longitude set.
        if (AppConfigHelper.isLocationUpdateDue()) {
            String lat = SharePreferenceUtils.getStringValue(view.getContext(), "prefs_last_lat");
            String lng = SharePreferenceUtils.getStringValue(view.getContext(), "prefs_last_lng");
            double dLat = AmountParser.parse(lat);
            double dLng = AmountParser.parse(lng);
            request.setLatitude(dLat);
            request.setLongitude(dLng);
        }

        request.setCampaignId(campaignCode);
        request.setStarPoint(balance);
        request.setCustomerNumber(msisdn);
        request.setRequestTimestamp(timestamp);
        request.setSignature(signature);

        // Network work runs on the io scheduler and callbacks run on the main thread, so the view
        // methods below are called on the UI thread.
        campaignDetailSubscription = ApiServices.getCampaignService().getCampaignDetail(memberId, request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<CampaignDetailResponseModel>() {
            @Override
            public void onNext(CampaignDetailResponseModel campaignDetailResponseModel) {
                onCampaignLoaded(campaignDetailResponseModel);
            }

            @Override
            public void onCompleted() {

            }

            // Shows the raw model first, then re-serializes it so parseSections can read
            // campaignDetailSections as JSON and produce typed section objects for showRewards.
            void onCampaignLoaded(CampaignDetailResponseModel model) {
                // A detached view also leaves loading at true, since the reset below is skipped.
                if (view == null) return;
                view.hideLoading();
                loading = false;
                if (model != null) {
                    view.showCampaignDetail(model);
                    String apiData = GsonInstrumentation.toJson(new Gson(), model);
                    List sections = parseSections(apiData);
                    view.showRewards(sections);
                } else {
                    // A null response is handled like a failure and shows the timeout screen.
                    view.showTimeoutGoBack();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                loading = false;
                view.hideLoading();
                // Example: an error parsed with code 128048 shows the exclusive popup, 128047 or
                // 128049 shows the expired popup, and code 500 shows the timeout screen.
                ErrorResponse apiError = NetworkErrorUtils.parseApiError(e);
                if (apiError != null) {
                   // These three codes skip the timeout dialog. Every other code, and any error that
                   // does not parse to an ErrorResponse, shows the timeout dialog.
                   if (apiError.getErrorCode() == 128047){
                        view.showExpiredPopup();
                    }else if (apiError.getErrorCode() == 128048){
                        view.showExclusivePopup();
                    }else if (apiError.getErrorCode() == 128049){
                       view.showExpiredPopup();
                    }else
                        view.showTimeoutGoBack();
                } else {
                    view.showTimeoutGoBack();
                }
            }
        });

    }

    @Override
    public void redeemMinistamp(String campaignCode, ItemMiniStampCampaignDetail model) {
        // A new redeem cancels any earlier one still in flight, so a repeat tap only gets the
        // latest result.
        if (redeemSubscription != null) {
            redeemSubscription.unsubscribe();
        }
        // Redeem shows the spinner but does not set loading, so isLoading reports only the detail
        // load.
        view.showLoading();

        String memberId = "";
        String fToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            memberId = UserManager.getInstance().getCredentials().memberNo;
            fToken = UserManager.getInstance().getCredentials().fToken;
        }
        // The section id, voucher list and max count all come from the mini-stamp model and feed
        // both the request and the signature.
        String vouchersToCount=model.getVouchersToCount();
        int maxCount=model.getMaxCount();
        String sectionId=model.getSectionId();
        long timeStamp = System.currentTimeMillis();
        // The signature joins the fields in a fixed order: campaign code, section id, fToken,
        // vouchers, max count, member id, timestamp. Any field change must keep the same order in
        // both places.
        String signature = HashUtils.hash(campaignCode + sectionId + fToken + vouchersToCount + maxCount + memberId + timeStamp);

        VoucherCountRequest request = new VoucherCountRequest();
        request.setCampaignCode(campaignCode);
        // The member number field is filled from fToken, while memberId is passed separately to
        // the service call.
        request.setMemberNumber(fToken);
        request.setSectionId(sectionId);
        request.setMaxCount(maxCount);
        request.setVouchersToCount(vouchersToCount);
        request.setRequestTimestamp(timeStamp);
        request.setSignature(signature);

        redeemSubscription = ApiServices.getCampaignService().redeemMinistamp(memberId, request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<MinistampRedeemResponseModel>() {
            @Override
            public void onNext(MinistampRedeemResponseModel ministampRedeemResponseModel) {
                onRedeemLoaded(ministampRedeemResponseModel);
            }

            @Override
            public void onCompleted() {

            }

            void onRedeemLoaded(MinistampRedeemResponseModel model) {
                if (view == null) return;
                view.hideLoading();
                if (model != null) {
                    view.showMinistampRedeemSuccess(model);
                } else {
                    // A null redeem response shows an error with an empty message.
                    view.showErrorMessage("");
                }
            }


            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.hideLoading();
                // Checks run in a fixed order. No network comes first, then a socket timeout, then
                // the parsed API error. A timeout therefore shows the timeout dialog, not the
                // server message.
                if (!NetworkErrorUtils.isNetworkAvailable()) {
                    view.showNoNetwork();
                } else {
                    if (e instanceof SocketTimeoutException) {
                        view.showRedeemTimedOut();
                    } else {
                        ErrorResponse apiError = NetworkErrorUtils.parseApiError(e);
                        String errorMessage = "";
                        if (apiError != null) {
                            // Compares the parsed code with duplicateRedeemCode; on a match it
                            // shows the already-redeemed state and returns before the generic
                            // error message.
                            if (duplicateRedeemCode == apiError.getErrorCode()) {
                                view.showAlreadyRedeemed();
                                return;
                            }
                            // Any other parsed error shows the server's message; an error that
                            // does not parse shows an empty message.
                            errorMessage = apiError.getMessage();
                        }
                        view.showErrorMessage(errorMessage);
                    }
                }
            }
        });

    }

    @Override
    public void trackCampaignEvent(String campaignCode, String action) {
        // Logged-out users send nothing, so the credential fallbacks below apply only when
        // credentials are missing for a logged-in user.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }

        String memberNo = "";
        String fToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            memberNo = UserManager.getInstance().getCredentials().memberNo;
            fToken = UserManager.getInstance().getCredentials().fToken;
        }
        long timeStamp = System.currentTimeMillis();

        // Signature input is member number, action, fToken and timestamp concatenated in that
        // order.
        String signature = HashUtils.hash(memberNo + action + fToken + timeStamp);
        // Reads the context from the view, so the view must still be attached when this runs.
        String packageName = AppUtils.getPackageName(view.getContext());
        String id = Settings.Secure.getString(view.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The device id is the package name and ANDROID_ID joined by a dot, e.g. "pkg" and "abc"
        // give "pkg.abc".
        String deviceId = packageName + "." + id;
        String model = Build.MODEL;
        String platform = "android";
        String osVersion = Build.VERSION.RELEASE;
        DeviceRequestModel deviceRequestModel = new DeviceRequestModel();
        deviceRequestModel.setAction(action);
        deviceRequestModel.setRequestTimestamp(timeStamp);
        deviceRequestModel.setMemberNumber(memberNo);
        deviceRequestModel.setSignature(signature);
        deviceRequestModel.setPlatform(platform);
        deviceRequestModel.setDeviceId(deviceId);
        deviceRequestModel.setDeviceModel(model);
        deviceRequestModel.setOsVersion(osVersion);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campaignCode", campaignCode);
        // The campaign code goes in the free-form data object rather than as a top-level field of
        // the device request.
        deviceRequestModel.setData(jsonObject);

        // The subscription is not stored, so onRetry cannot cancel it, and its result never
        // reaches the view.
        ApiServices.getBeaconService().registerAction(deviceRequestModel).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; no retry and no UI change follow.
                AppLogger.error("Error: " + e);
            }

            @Override
            public void onNext(Object response) {
                // Success is only logged; the response is not otherwise used.
                AppLogger.error("Success: " + response);
            }
        });
    }

    @Override
    public boolean isLoading() {
        // Reflects only the detail load; it stays true if that load ends while the view is
        // detached.
        return loading;
    }

    public void setView(CampaignDetailView view) {
        // Also called by onResult; a null here detaches the view just as onRetry does, but without
        // cancelling requests.
        this.view = view;
    }
}
