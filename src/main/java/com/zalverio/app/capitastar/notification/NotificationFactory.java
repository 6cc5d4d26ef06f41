/*
 * Builds the Notification objects that NotificationBuilder posts. buildNotification takes a
 * preconfigured Notification.Builder from configureBuilder, which attaches a PendingIntent from
 * createPendingIntent. That intent opens the given activity with the message model in its extras.
 * buildNotification then adds the message text, an optional title and an expanded big-text style.
 * No state is kept between calls.
 */
package com.zalverio.app.capitastar.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;

import app.logging.AppLogger;

public class NotificationFactory {

    private static PendingIntent createPendingIntent(Context context, Class targetActivityClass, NotificationMessageModel messageModel) {
        // Masking with 0xfffffff keeps the low 28 bits, so the request code is never negative; a
        // millis value of 0x10000005 gives 5. The same value becomes the intent action below.
        int requestCode = (int) (System.currentTimeMillis() & 0xfffffff);

        Intent notificationIntent = new Intent(context, targetActivityClass);
        // The target activity must look up the keys "noti-data" and "noti-target". Putting the
        // model as an extra only compiles if its type matches a putExtra overload such as
        // Parcelable or Serializable.
        notificationIntent.putExtra("noti-data", messageModel);
        notificationIntent.putExtra("noti-target", true);
        AppLogger.debug("PushMessage: put extra type: " + messageModel.getType());
        AppLogger.debug("PushMessage: put extra hyperlink: " + messageModel.getHyperlink());
        AppLogger.debug("PushMessage: put extra title: " + messageModel.getTitle());
        AppLogger.debug("PushMessage: put extra isDirectToHyperlink: " + messageModel.isDirectToHyperlink());
        AppLogger.debug("PushMessage: put extra isOpenInApp: " + messageModel.isOpenInApp());
        // set the action so this pending Intent will always be unique
        notificationIntent.setAction(String.valueOf(requestCode));
        // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP bring the target activity to the front.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent intent;
        // FLAG_IMMUTABLE exists only from API 23, and apps targeting Android 12 or later must pass
        // a mutability flag. FLAG_UPDATE_CURRENT refreshes the extras if a matching PendingIntent
        // already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            intent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return intent;
    }

    public static Notification buildNotification(Context context, Class targetActivityClass, NotificationMessageModel messageModel, long when, boolean useBlockImageNotification) {
        // Prepare intent which is triggered if the
        // notification is selected
        Notification.Builder notificationBuilder = configureBuilder(context, targetActivityClass, when, messageModel);

        Notification notificationCompat;
        notificationBuilder.setContentText(messageModel.getMessage());
        notificationBuilder.setTicker(messageModel.getMessage());
        // The title is set only when the caller asks for it and it is non-empty, so a null or
        // empty title leaves the notification without a content title.
        if (useBlockImageNotification && !TextUtils.isEmpty(messageModel.getTitle())) {
            notificationBuilder.setContentTitle(messageModel.getTitle());
        }
        notificationBuilder.setStyle(new Notification.BigTextStyle().bigText(messageModel.getMessage()));
        notificationCompat = notificationBuilder.build();
        return notificationCompat;
    }

    public static Notification.Builder configureBuilder(Context context, Class targetActivityClass, long when, NotificationMessageModel messageModel) {
        Notification.Builder notificationBuilder = new Notification.Builder(context);

        notificationBuilder.setSmallIcon(R.drawable.ic_notification_capitastar);
        notificationBuilder.setAutoCancel(true);
        // Non-positive values, such as the -1 passed by NotificationBuilder, leave the builder's
        // default timestamp in place.
        if (when > 0) {
            notificationBuilder.setWhen(when);
        }
        // Priority, sound and visibility set here apply only before O; from O on, the channel's
        // importance and settings take over.
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setContentIntent(createPendingIntent(context, targetActivityClass, messageModel));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(context.getString(R.string.default_notification_channel_id));
        }


        return notificationBuilder;
    }

    public static synchronized NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

}
