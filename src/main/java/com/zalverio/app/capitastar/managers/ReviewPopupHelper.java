/*
 * Shows a one-time in-app review prompt for a deal that was stored for review, then leads either
 * to the Play Store or to a feedback form. checkReviewPopup runs fetchPendingReviewDeal on the io
 * scheduler. That method reads and removes the stored deal JSON and records the app version and
 * the showing time. A non-null deal then gets the review dialog on the main thread. "Yes" opens
 * the store listing, and "Not really" opens a feedback dialog whose send button posts the comment
 * through sendFeedback. The two subscription fields let the owner cancel both requests with
 * unsubscribe.
 */
package com.zalverio.app.capitastar.managers;

import androidx.fragment.app.FragmentActivity;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealdetail.model.Deal;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.UserFeedbackDialogFragment;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import app.analytics.AnalyticsTracker;
import app.network.model.ApiResponse;
import app.network.model.RequestHeaders;
import auth.AuthManager;
import hashing.HashUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Every dialog, preference write and resource lookup goes through the activity given to the
 * constructor.
 */
public class ReviewPopupHelper {

    /**
     * Set by sendFeedback; overwritten on each send.
     */
    private Subscription feedbackSubscription;
    /**
     * Set by checkReviewPopup; overwritten on each check.
     */
    private Subscription reviewSubscription;
    private FragmentActivity activity;

    public ReviewPopupHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The null checks cover an owner that never called checkReviewPopup or sendFeedback.
     */
    public void unsubscribe() {
        if (feedbackSubscription != null) {
            feedbackSubscription.unsubscribe();
        }
        if (reviewSubscription != null) {
            reviewSubscription.unsubscribe();
        }
    }

    /**
     * Nothing is shown when no deal is pending or the lookup fails. This subscription is
     * stored, so unsubscribe() cancels it.
     */
    public void checkReviewPopup() {
        // The source emits one value and never calls onCompleted. Work runs on io, and the dialog
        // is shown from the main thread.
        reviewSubscription = Observable.create(subscriber -> fetchPendingReviewDeal(subscriber)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onNext(Object deal) {
                handleDeal((Deal) deal);
            }

            public void handleDeal(Deal deal) {
                // A null deal means nothing was pending, so no dialog is shown.
                if (deal != null) {
                    showInAppReviewDialog(deal);
                }
            }
        });
    }

    /**
     * Runs on an io thread; it reads and writes the store and preferences there, before any UI
     * work.
     */
    private void fetchPendingReviewDeal(Subscriber subscriber) {
        Deal deal = null;
        // The pending deal is consumed once; the app version and showing time are recorded.
        if (AuthManager.getInstance().getStore().get("ENABLE_REVIEW_POPUP") != null) {
            // The stored value must be a String holding Deal JSON.
            String userDeal = AuthManager.getInstance().getStore().get("ENABLE_REVIEW_POPUP");
            // The key is removed before parsing, so a stored value that fails to parse is still
            // gone and is never retried.
            AuthManager.getInstance().getStore().remove("ENABLE_REVIEW_POPUP");
            String curAppVersion = AppUtils.getVersionName(activity);
            // The version and time are written only when a pending deal was found, not on every
            // check.
            SharePreferenceUtils.saveString(activity, "APP_VERSION", curAppVersion);
            SharePreferenceUtils.saveLong(activity, "REVIEW_POPUP_SHOWING_DATE", System.currentTimeMillis());
            deal = GsonInstrumentation.fromJson(new Gson(), userDeal, Deal.class);
        }
        // Emits null when nothing is pending, which handleDeal ignores.
        subscriber.onNext(deal);
    }

    /**
     * The first button is "Not really" and the second is "Yes", following the label order passed
     * below.
     */
    private void showInAppReviewDialog(final Deal deal) {
        AnalyticsTracker.trackScreenViewNamed(activity, "In-appReviewPopUp",
                "In-app Review",
                "View Pop Up");
        CommonDialogs.showTwoButtonDialogWithIcon(activity, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onSecondButtonClick() {
                        JsonObject jsonObject = new JsonObject();
                        // The deal's type, title and id go into the analytics payload, and the
                        // feedback tap reuses the same keys.
                        jsonObject.addProperty("dealType", deal.getDealType());
                        jsonObject.addProperty("valueName", deal.getTitle());
                        jsonObject.addProperty("valueId", deal.getDealId());
                        AnalyticsTracker.trackButtonTapWithData(activity, "In-appReviewPopUp",
                                "YesButton",
                                "In-app Review",
                                "Tap on Yes Button",
                                jsonObject);
                        // The Play Store page opened is always the one for this fixed package
                        // name.
                        NavigationHelper.openPlayStore(activity, "com.capitamallsasia.capitastar");
                    }

                    @Override
                    public void onFirstButtonClick() {
                        AnalyticsTracker.trackButtonTap(activity, "In-appReviewPopUp",
                                "NotReallyButton",
                                "In-app Review",
                                "Tap on Not Really Button");
                        // Declining the review leads straight to the feedback form for the same
                        // deal.
                        showFeedbackDialog(deal);
                    }
                },
                activity.getString(R.string.user_review_thank_you_for_using_capitastar_popup_title),
                activity.getString(R.string.user_review_thank_you_for_using_capitastar_popup_description),
                activity.getResources().getString(R.string.user_review_button_not_really),
                activity.getResources().getString(R.string.user_review_button_yes),
                R.drawable.ic_circle_star);
    }

    private void showFeedbackDialog(final Deal deal) {
        AnalyticsTracker.trackScreenViewNamed(activity, "SendFeedbackPopUp",
                "Send Feedback",
                "View Pop Up");
        // A new dialog is created on each call, and its listener is set before it is shown.
        final UserFeedbackDialogFragment feedbackDialog = new UserFeedbackDialogFragment();
        feedbackDialog.setListener(new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                                       @Override
                                       public void onSecondButtonClick() {
                                           JsonObject jsonObject = new JsonObject();
                                           // The typed text is added to the analytics payload and
                                           // then sent as the comment.
                                           jsonObject.addProperty("feedback", feedbackDialog.getReviewText());
                                           jsonObject.addProperty("dealType", deal.getDealType());
                                           jsonObject.addProperty("valueName", deal.getTitle());
                                           jsonObject.addProperty("valueId", deal.getDealId());
                                           AnalyticsTracker.trackButtonTapWithData(activity, "SendFeedbackPopUp",
                                                   "SendFeedbackButton",
                                                   "Send Feedback",
                                                   "Tap on Send Feedback Button",
                                                   jsonObject);
                                           // The dialog closes before the request starts; the send
                                           // runs in the background and does not wait.
                                           feedbackDialog.dismissAllowingStateLoss();
                                           sendFeedback(feedbackDialog.getReviewText());
                                       }

                                       @Override
                                       public void onFirstButtonClick() {
                                           AnalyticsTracker.trackButtonTap(activity, "SendFeedbackPopUp",
                                                   "NotNowButton",
                                                   "Send Feedback",
                                                   "Tap on Not Now Button");
                                           // "Not now" closes the form without sending anything.
                                           feedbackDialog.dismissAllowingStateLoss();
                                       }
                                   }
        );
        CommonDialogs.showDialogFragmentNoTag(activity.getSupportFragmentManager(), feedbackDialog);
    }

    /**
     * Public, so other callers can send feedback directly; it needs only the comment text.
     */
    public void sendFeedback(String comment) {
        UserManager userManager = UserManager.getInstance();
        // Missing credentials leave the member id and token empty, and the request is still sent.
        String fToken = "";
        String memberId = "";
        if (userManager.getCredentials() != null) {
            fToken = userManager.getCredentials().fToken;
            memberId = userManager.getCredentials().memberNo;
        }
        long timeMillis = System.currentTimeMillis();
        // The signature covers member id, token and the same timeMillis that is set as the request
        // timestamp below.
        String signature = HashUtils.hash(memberId + fToken + timeMillis);
        String appVersion = AppUtils.getVersionName(activity);
        String deviceOsVersion = AppUtils.getOsVersion();
        RequestHeaders requestHeaders = new RequestHeaders();
        requestHeaders.setMemberId(memberId);
        requestHeaders.setRequestTimestamp(timeMillis);
        requestHeaders.setSignature(signature);
        // Platform and device type are sent as separate fields, with the fixed values "Android"
        // and "android".
        requestHeaders.setPlatform("Android");
        requestHeaders.setAppVersion(appVersion);
        requestHeaders.setDeviceType("android");
        requestHeaders.setDeviceOsVersion(deviceOsVersion);
        requestHeaders.setComment(comment);
        // The call runs on io and delivers on the main thread; neither the response nor an error
        // changes the UI.
        feedbackSubscription = ApiServices.getHomeContentApi().sendFeedback(fToken, requestHeaders).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onNext(Object response) {
                handleResponse((ApiResponse) response);
            }

            public void handleResponse(ApiResponse apiResponse) {
            }
        });
    }
}
