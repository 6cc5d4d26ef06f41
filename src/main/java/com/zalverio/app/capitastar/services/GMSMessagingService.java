/*
 * Receives Firebase Cloud Messaging pushes and new registration tokens for the app. Each incoming
 * push is first offered to Braze, which consumes its own pushes. Any other push has its
 * notification title and body, plus a fixed set of data keys, copied into a new
 * NotificationMessageModel, which is passed to the NotificationRegistrar singleton. New tokens are
 * forwarded to the same registrar. The registrar is fetched in onCreate, which Android runs before
 * either callback, and any exception thrown while handling a push, Braze's check included, is
 * caught and only logged.
 */
package com.zalverio.app.capitastar.services;

import android.text.TextUtils;

import com.braze.push.BrazeFirebaseMessagingService;
import com.zalverio.app.capitastar.notification.NotificationRegistrar;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

import app.logging.AppLogger;

public class GMSMessagingService extends FirebaseMessagingService {

    /**
     * Assigned once in onCreate and shared by both callbacks; it is null before onCreate runs.
     */
    NotificationRegistrar notificationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationHandler = NotificationRegistrar.getInstance();
    }


    @Override
    public void onMessageReceived(RemoteMessage pushMessage) {

        // A null message is only logged, and nothing reaches the registrar.
        if (pushMessage != null) {
            try {
                // Braze handles its own pushes; only the rest is turned into the app's model
                if  ( BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, pushMessage)) {
                    // A push that Braze has handled is not turned into a model, so the registrar
                    // never sees it.
                    return;
                }

                // Every field starts at its default, so each key missing from the push leaves its
                // field unset; durations stay 0, and the model's getters later supply 2, 2 and 5.
                NotificationMessageModel pushMessageModel = new NotificationMessageModel();
                // Data-only pushes have no notification part; then title and message stay null,
                // and only data keys fill the model.
                if (pushMessage.getNotification() != null) {
                    pushMessageModel.setTitle(pushMessage.getNotification().getTitle());
                    // An empty or null body leaves message null instead of setting an empty
                    // string, while the title is copied as is.
                    if (!TextUtils.isEmpty(pushMessage.getNotification().getBody()) && !TextUtils.isEmpty(pushMessage.getNotification().getBody())) {
                        pushMessageModel.setMessage(pushMessage.getNotification().getBody());
                    }
                }

                // Each data key is copied only when present, so an absent key never overwrites a
                // default with null.
                if (pushMessage.getData().containsKey("type")) {
                    pushMessageModel.setType(pushMessage.getData().get("type"));
                }
                if (pushMessage.getData().containsKey("hyperlink")) {
                    pushMessageModel.setHyperlink(pushMessage.getData().get("hyperlink"));
                }


                if (pushMessage.getData().containsKey("directToHyperlink")) {
                    // Only a case-insensitive "true" gives true: "TRUE" gives true, while "1",
                    // "yes" or a null value give false.
                    pushMessageModel.setDirectToHyperlink("true".equalsIgnoreCase(pushMessage.getData().get("directToHyperlink")));
                }

                // The data key here is openInApp, not the pushOpenInApp name the field carries in
                // JSON.
                if (pushMessage.getData().containsKey("openInApp")) {
                    pushMessageModel.setOpenInApp("true".equalsIgnoreCase(pushMessage.getData().get("openInApp")));
                }

                if (pushMessage.getData().containsKey("rewardImage")) {
                    pushMessageModel.setRewardImage(pushMessage.getData().get("rewardImage"));
                }

                if (pushMessage.getData().containsKey("campaignCode")) {
                    pushMessageModel.setCampaignCode(pushMessage.getData().get("campaignCode"));
                }

                // A duration must parse as a plain decimal int: "4" gives 4, while "2.5", "" or "
                // 4" make parseInt throw, and a null value makes requireNonNull throw. Either
                // exception lands in the catch below, and the whole push is dropped.
                if (pushMessage.getData().containsKey("durationFloatUp")) {
                    String durationFloatUp = pushMessage.getData().get("durationFloatUp");
                    Objects.requireNonNull(durationFloatUp);
                    // A pushed "0" is stored as 0 and then read back as the default, the same as
                    // an absent key.
                    pushMessageModel.setDurationFloatUp(Integer.parseInt(durationFloatUp));
                }

                if (pushMessage.getData().containsKey("durationFadeAway")) {
                    String durationFadeAway = pushMessage.getData().get("durationFadeAway");
                    Objects.requireNonNull(durationFadeAway);
                    pushMessageModel.setDurationFadeAway(Integer.parseInt(durationFadeAway));
                }

                if (pushMessage.getData().containsKey("durationStayOn")) {
                    String durationStayOn = pushMessage.getData().get("durationStayOn");
                    Objects.requireNonNull(durationStayOn);
                    pushMessageModel.setDurationStayOn(Integer.parseInt(durationStayOn));
                }

                if (pushMessage.getData().containsKey("merchantCode")) {
                    pushMessageModel.setMerchantCode(pushMessage.getData().get("merchantCode"));
                }

                if (pushMessage.getData().containsKey("cardType")) {
                    pushMessageModel.setCardType(pushMessage.getData().get("cardType"));
                }

                // The data key is isClickable, but the value goes to setClickable, inherited from
                // BaseNotificationModel.
                if (pushMessage.getData().containsKey("isClickable")) {
                    pushMessageModel.setClickable("true".equalsIgnoreCase(pushMessage.getData().get("isClickable")));
                }

                if (pushMessage.getData().containsKey("messageId")) {
                    pushMessageModel.setMessageId(pushMessage.getData().get("messageId"));
                }

                if (pushMessage.getData().containsKey("voucherNumber")) {
                    pushMessageModel.setVoucherNumber(pushMessage.getData().get("voucherNumber"));
                }

                if (pushMessage.getData().containsKey("voucherCode")) {
                    pushMessageModel.setVoucherCode(pushMessage.getData().get("voucherCode"));
                }

                if (pushMessage.getData().containsKey("rewardNotificationType")) {
                    pushMessageModel.setRewardNotificationType(pushMessage.getData().get("rewardNotificationType"));
                }

                if (pushMessage.getData().containsKey("messagePopup")) {
                    pushMessageModel.setMessagePopup(pushMessage.getData().get("messagePopup"));
                }

                if (pushMessage.getData().containsKey("descriptionMessage")) {
                    pushMessageModel.setDescriptionMessage(pushMessage.getData().get("descriptionMessage"));
                }
                if (pushMessage.getData().containsKey("buttonColourFill")) {
                    pushMessageModel.setButtonColourFill(pushMessage.getData().get("buttonColourFill"));
                }

                if (pushMessage.getData().containsKey("buttonColourBorder")) {
                    pushMessageModel.setButtonColourBorder(pushMessage.getData().get("buttonColourBorder"));
                }
                if (pushMessage.getData().containsKey("campaignName")) {
                    pushMessageModel.setCampaignName(pushMessage.getData().get("campaignName"));
                }

                if (pushMessage.getData().containsKey("rewardValue")) {
                    pushMessageModel.setRewardValue(pushMessage.getData().get("rewardValue"));
                }
                // From here on, the values are copied verbatim through inherited setters; none is
                // parsed or checked.
                if (pushMessage.getData().containsKey("callToAction")) {
                    pushMessageModel.setCallToAction(pushMessage.getData().get("callToAction"));
                }
                if (pushMessage.getData().containsKey("url")) {
                    pushMessageModel.setUrl(pushMessage.getData().get("url"));
                }

                if (pushMessage.getData().containsKey("openUrlIn")) {
                    pushMessageModel.setOpenUrlIn(pushMessage.getData().get("openUrlIn"));
                }

                if (pushMessage.getData().containsKey("androidApplicationId")) {
                    pushMessageModel.setAndroidApplicationId(pushMessage.getData().get("androidApplicationId"));
                }

                if (pushMessage.getData().containsKey("screenType")) {
                    pushMessageModel.setScreenType(pushMessage.getData().get("screenType"));
                }
                if (pushMessage.getData().containsKey("mall")) {
                    pushMessageModel.setMall(pushMessage.getData().get("mall"));
                }
                if (pushMessage.getData().containsKey("brand")) {
                    pushMessageModel.setBrand(pushMessage.getData().get("brand"));
                }
                if (pushMessage.getData().containsKey("category")) {
                    pushMessageModel.setCategory(pushMessage.getData().get("category"));
                }
                if (pushMessage.getData().containsKey("buttonName")) {
                    pushMessageModel.setButtonName(pushMessage.getData().get("buttonName"));
                }
                if (pushMessage.getData().containsKey("sectionTarget")) {
                    pushMessageModel.setSectionTarget(pushMessage.getData().get("sectionTarget"));
                }
                if (pushMessage.getData().containsKey("filterBy")) {
                    pushMessageModel.setFilterBy(pushMessage.getData().get("filterBy"));
                }

                // Called only after every key has been copied; if it throws, the debug lines below
                // are skipped and the catch logs the exception.
                notificationHandler.onMessageReceived(pushMessageModel);
                AppLogger.debug("PushMessage: message: "+pushMessageModel.getMessage());
                AppLogger.debug("PushMessage: type: "+pushMessageModel.getType());
            } catch (Exception e) {
                AppLogger.errorWithException("PushMessage: Exception",e);
            }
        }
        else {
            AppLogger.debug("PushMessage is null");
        }
    }

    @Override
    public void onNewToken(String token) {
        AppLogger.debug(" Refreshed token: " + token);
        // The token is forwarded to the registrar before the superclass handler runs.
        notificationHandler.refreshRegistration(token);
        super.onNewToken(token);
    }
}
