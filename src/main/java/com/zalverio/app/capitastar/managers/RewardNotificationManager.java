/*
 * Shows reward notifications kept in shared preferences, either as pop-up dialogs or as ribbons on
 * the home screen, through one lazily created shared instance. A message is removed from storage
 * when it is taken for display, so each one is taken only once. The instance tracks whether a
 * ribbon or a pop-up is on screen and which type was shown last. showPending uses that type to
 * choose what comes next, and each dismiss callback clears its flag and calls showPending again,
 * so queued messages appear one after another. Display happens only when AppSession's current
 * activity is a FragmentHostActivity.
 */
package com.zalverio.app.capitastar.managers;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.customviews.campaign.ContainerStackRibbonRelativeLayout;
import com.zalverio.app.capitastar.customviews.campaign.RibbonStackController;
import com.zalverio.app.capitastar.module.campaigndetail.view.MinistampRedeemSuccessDialog;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import util.common.AppSession;

import java.util.ArrayList;
import java.util.List;

public class RewardNotificationManager {

    private static RewardNotificationManager instance = null;

    public static RewardNotificationManager getInstance() {
        if (instance == null) {
            instance = new RewardNotificationManager();
        }
        return instance;
    }

    /**
     * Each flag is set when a display starts and cleared by the dismiss or done callbacks;
     * isShowing reports whether either is set.
     */
    private boolean ribbonShowing;
    private boolean popupShowing;
    /**
     * Holds the type shown last, Ribbon or Pop-up; it is null until the first display, which makes
     * showPending prefer pop-ups.
     */
    private String currentType;

    /**
     * Matches the type case-insensitively and returns a new list, which is empty when nothing is
     * stored; type must not be null.
     */
    public static List<NotificationMessageModel> getMessagesOfType(Context context, String type) {
        List<NotificationMessageModel> notificationMessageModelList = SharePreferenceUtils.getRewardNotifications(context);
        List<NotificationMessageModel> resultList = new ArrayList<>();
        if (notificationMessageModelList != null) {
            for (NotificationMessageModel notificationMessageInfo : notificationMessageModelList) {
                if (type.equalsIgnoreCase(notificationMessageInfo.getRewardNotificationType()))
                    resultList.add(notificationMessageInfo);
            }
        }
        return resultList;
    }

    /**
     * Reads and saves through the current activity cast to FragmentHostActivity, so callers must
     * ensure it is one, as showRibbon does. Storage is rewritten only when a match was found.
     */
    public static void removeMessagesOfType(String type) {
        if (AppSession.getInstance().getCurrentActivity() != null) {
            final FragmentHostActivity activity = (FragmentHostActivity) AppSession.getInstance().getCurrentActivity();
            List<NotificationMessageModel> notificationMessageModelList = SharePreferenceUtils.getRewardNotifications(activity);
            if (notificationMessageModelList != null && !notificationMessageModelList.isEmpty()) {
                List<NotificationMessageModel> removeList = new ArrayList<>();
                for (NotificationMessageModel notificationMessageInfo : notificationMessageModelList) {
                    if (type.equalsIgnoreCase(notificationMessageInfo.getRewardNotificationType()))
                        removeList.add(notificationMessageInfo);
                }
                if (!removeList.isEmpty()) {
                    notificationMessageModelList.removeAll(removeList);
                    SharePreferenceUtils.saveRewardNotifications(activity, notificationMessageModelList);
                }
            }
        }
    }

    /**
     * Removes only the first message whose ID matches case-insensitively; an empty ID or an empty
     * store leaves storage untouched.
     */
    private static void removeMessageById(FragmentHostActivity activity, String id) {
        if (TextUtils.isEmpty(id)) return;
        List<NotificationMessageModel> notificationMessageModelList = SharePreferenceUtils.getRewardNotifications(activity);
        if (notificationMessageModelList == null || notificationMessageModelList.isEmpty()) return;
        NotificationMessageModel curModel = null;
        for (NotificationMessageModel model : notificationMessageModelList) {
            if (id.equalsIgnoreCase(model.getRewardNotificationId())) {
                curModel = model;
                break;
            }
        }
        if (curModel != null) {
            notificationMessageModelList.remove(curModel);
            SharePreferenceUtils.saveRewardNotifications(activity, notificationMessageModelList);
        }
    }

    /**
     * Stays with the type shown last. After a ribbon, ribbons come first and pop-ups show only
     * when none remain; after a pop-up, or before any display, pop-ups come first. For example,
     * with currentType null, one ribbon and two pop-ups stored, showPopUp runs.
     */
    public void showPending() {
        if (AppSession.getInstance().getCurrentActivity() instanceof FragmentHostActivity) {
            List<NotificationMessageModel> ribbonMessages = getMessagesOfType(AppSession.getInstance().getCurrentActivity(), "Ribbon");
            List<NotificationMessageModel> popupMessages = getMessagesOfType(AppSession.getInstance().getCurrentActivity(), "Pop-up");
            if ("Ribbon".equalsIgnoreCase(currentType)) {
                if (!ribbonMessages.isEmpty()) {
                    showRibbon();
                } else if (!popupMessages.isEmpty()) {
                    showPopUp();
                }
            } else {
                if (!popupMessages.isEmpty()) {
                    showPopUp();
                } else if (!ribbonMessages.isEmpty()) {
                    showRibbon();
                }
            }
        }
    }


    public boolean isShowing() {
        return this.ribbonShowing || this.popupShowing;
    }

    /**
     * Takes only the first stored pop-up and deletes it from storage before showing it, so the
     * next showPending moves on to the following one.
     */
    public void showPopUp() {
        if (AppSession.getInstance().getCurrentActivity() instanceof FragmentHostActivity) {
            final FragmentHostActivity activity = (FragmentHostActivity) AppSession.getInstance().getCurrentActivity();
            List<NotificationMessageModel> popupMessages = getMessagesOfType(activity, "Pop-up");
            if (!popupMessages.isEmpty()) {
                NotificationMessageModel newModel = popupMessages.get(0);
                removeMessageById(activity, newModel.getRewardNotificationId());
                showRewardPopup(activity, newModel);
            }
        }
    }

    /**
     * A null activity returns before any state changes. Otherwise the flags are set before the
     * dialog shows, and a screen view with the campaign name and reward value is logged.
     */
    public void showRewardPopup(FragmentHostActivity activity, NotificationMessageModel model) {
        if (activity == null) return;
        this.currentType = "Pop-up";
        this.popupShowing = true;
        final MinistampRedeemSuccessDialog dialog = new MinistampRedeemSuccessDialog();
        dialog.setWidthPercent(0.85f);
        Bundle args = new Bundle();
        args.putParcelable("key_data", model);
        dialog.setArguments(args);
        final DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity);

        JsonObject retJsonObject = new JsonObject();
        retJsonObject.addProperty("campaignName", model.getCampaignName());
        retJsonObject.addProperty("value", model.getRewardValue());
        AnalyticsTracker.trackScreenViewTitledWithData(activity, "RewardSuccessPopUp", "Reward Success Popup",
                "View Pop Up", retJsonObject);
        //Vibrate
        AppUtils.vibrate(activity);

        dialog.setListener(new MinistampRedeemSuccessDialog.DialogListener() {
            @Override
            public void onDismiss() {
                // Clearing the flag before showPending lets the next queued message show right
                // away.
                popupShowing = false;
                showPending();
                if (deepLinkHandler != null) {
                    deepLinkHandler.unsubscribeAll();
                }
            }

            @Override
            public void onCtaClick(CTABaseModel ctaBaseModel) {
                JsonObject retJsonObject = new JsonObject();
                retJsonObject.addProperty("campaignName", model.getCampaignName());
                // The event label is "Tap on X Button" with HTML stripped from the name; for
                // example, <b>Shop</b> gives Tap on Shop Button. With no name, the label stays
                // empty and buttonName is not added to the JSON.
                String buttonName = "";
                if (!TextUtils.isEmpty(ctaBaseModel.getButtonName())){
                    buttonName = Html.fromHtml(ctaBaseModel.getButtonName()).toString();
                    retJsonObject.addProperty("buttonName", buttonName);
                    buttonName = "Tap on " + buttonName + " Button";
                }
                AnalyticsTracker.trackButtonTapWithData(activity, "RewardSuccessPopUp", "CTAButton",
                        "Reward Success Popup", buttonName, retJsonObject);
                deepLinkHandler.handleActionAndFinish(ctaBaseModel, new DeepLinkHandler.DeepLinkDoneCallback() {
                    @Override
                    public void onProceed() {
                        if (dialog != null) {
                            dialog.hideLoading();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (dialog != null) {
                            dialog.showLoading();
                        }
                    }

                    @Override
                    public void onDone() {
                        // Once the action finishes, the flag is cleared and the handler's
                        // subscriptions are released before the dismiss. dismissAllowingStateLoss
                        // lets the dismiss go ahead even after the activity has saved its state.
                        popupShowing = false;

                        if (deepLinkHandler != null) {
                            deepLinkHandler.unsubscribeAll();
                        }

                        if (dialog != null) {
                            dialog.dismissAllowingStateLoss();
                        }

                    }
                });

            }
        });
        CommonDialogs.showDialogFragmentWithTransit(activity.getSupportFragmentManager(), dialog, "RewardNotificationPopupTag");
    }

    /**
     * Ribbons show only on HomeActivity. Every stored ribbon is read, then all of them are deleted
     * from storage, and they are handed over as one batch.
     */
    public void showRibbon() {
        if (AppSession.getInstance().getCurrentActivity() instanceof FragmentHostActivity) {
            final FragmentHostActivity activity = (FragmentHostActivity) AppSession.getInstance().getCurrentActivity();
            if (!(activity instanceof HomeActivity)) return;
            List<NotificationMessageModel> ribbonMessages = getMessagesOfType(activity, "Ribbon");
            removeMessagesOfType("Ribbon");
            showRibbonList(activity, ribbonMessages);
        }
    }


    /**
     * A controller from getCampaignView is reused as it is; only a newly created one is attached
     * to the home container and given this listener. A clicked message opens its campaign only
     * when it has a campaign code and is clickable, and a dismiss clears ribbonShowing and calls
     * showPending.
     */
    public void showRibbonList(FragmentHostActivity activity, List<NotificationMessageModel> messageList) {
        if (activity instanceof HomeActivity) {
            final HomeActivity homeActivity = (HomeActivity) activity;
            RibbonStackController campaignView = homeActivity.getCampaignView();
            if (campaignView == null) {
                campaignView = new RibbonStackController(activity, (ContainerStackRibbonRelativeLayout) activity.findViewById(R.id.container_top_home));
                campaignView.setListener(new RibbonStackController.RibbonStackListener() {
                    @Override
                    public void onMessageClicked(NotificationMessageModel model) {
                        if (!TextUtils.isEmpty(model.getCampaignCode()) && model.isClickable())
                            homeActivity.openCampaignDetail(model.getCampaignCode());
                    }

                    @Override
                    public void onDismiss() {
                        ribbonShowing = false;
                        showPending();
                    }
                });
            }
            this.ribbonShowing = true;
            this.currentType = "Ribbon";
            campaignView.addMessages(messageList);
        }
    }

}
