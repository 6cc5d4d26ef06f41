/*
 * Builds push notifications by letting Braze's default factory create the notification and then
 * replacing its tap action. The payload's title, text, deep link, web-view flag and extras are
 * copied into a NotificationMessageModel. buildPendingIntent attaches that model to an intent that
 * opens HomeActivity.
 */
package util.common;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.braze.IBrazeNotificationFactory;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeNotificationFactory;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;
import com.zalverio.app.capitastar.utils.data.UrlUtils;

import app.logging.AppLogger;

public class PushNotificationFactory implements IBrazeNotificationFactory {

    private static PendingIntent buildPendingIntent(Context context, Class<?> activityClass, NotificationMessageModel model) {
        // Time-based request code so each notification gets its own PendingIntent
        int requestCode = (int) (System.currentTimeMillis() & 0xfffffff);
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("noti-data", model);
        intent.putExtra("noti-target", true);
        AppLogger.debug("PushMessage: put extra type: " + model.getType());
        AppLogger.debug("PushMessage: put extra hyperlink: " + model.getHyperlink());
        AppLogger.debug("PushMessage: put extra title: " + model.getTitle());
        AppLogger.debug("PushMessage: put extra isDirectToHyperlink: " + model.isDirectToHyperlink());
        AppLogger.debug("PushMessage: put extra isOpenInApp: " + model.isOpenInApp());

        // Android ignores extras when matching PendingIntents, so the masked time, a non-negative
        // int, also becomes the action. Otherwise FLAG_UPDATE_CURRENT could overwrite an earlier
        // notification's intent.
        intent.setAction(String.valueOf(requestCode));

        // If HomeActivity is already in the task, activities above it are cleared and the existing
        // instance receives the intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    @Override
    public Notification createNotification(BrazeNotificationPayload brazeNotificationPayload) {
        Notification notification = BrazeNotificationFactory.getInstance().createNotification(brazeNotificationPayload);

        String title = brazeNotificationPayload.getTitleText();
        String message = brazeNotificationPayload.getContentText();
        // A missing web-view value counts as false.
        boolean openInApp = brazeNotificationPayload.getUseWebView() != null ? brazeNotificationPayload.getUseWebView() : false;
        String hyperLink = brazeNotificationPayload.getDeeplink();
        Bundle bundle = brazeNotificationPayload.getNotificationExtras();
        NotificationMessageModel model = new NotificationMessageModel();
        if (!TextUtils.isEmpty(title)) {
            model.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            model.setMessage(message);
        }
        // Every notification built here is typed BrazeMarketing, whatever the payload holds.
        model.setType("BrazeMarketing");

        if (bundle != null) {
            model.setNotificationExtras(bundle);
            // The campaign name is read only from a nested bundle under the key "extra", not from
            // the top-level extras.
            Bundle extraBundle = bundle.getBundle("extra");
            if (extraBundle != null && extraBundle.containsKey("campaignName")) {
                String campaignName = extraBundle.getString("campaignName");
                model.setCampaignName(campaignName);
            }
        }

        // With no deep link, openInApp and directToHyperlink keep the model's defaults.
        if (!TextUtils.isEmpty(hyperLink)) { // direct to hyperlink
            // A link recognized as an in-app deep-link path always opens in the app, overriding
            // the web-view flag.
            if (UrlUtils.isDeepLinkPath(CapitaApplication.getInstance(), hyperLink)) {
                // is deeplink, open in app
                model.setOpenInApp(true);
            } else { // use WebView value in other case
                model.setOpenInApp(openInApp);
            }

            model.setHyperlink(hyperLink);
            model.setDirectToHyperlink(true);
        }

        // If Braze's factory returns null, null is returned and the model is dropped.
        if (notification != null) {
            notification.contentIntent = buildPendingIntent(CapitaApplication.getInstance(), HomeActivity.class, model);
        }

        return notification;
    }

}
