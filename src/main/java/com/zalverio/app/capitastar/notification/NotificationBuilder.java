/*
 * Posts one system notification for a message. The static factory wraps a context, make has
 * NotificationFactory build the Notification into a field, and show checks both fields, ensures
 * the default channel exists on Android O and later, and then hands the notification to the
 * NotificationManager. The built notification is the only state carried from make to show, so show
 * must be called after make on the same instance.
 */
package com.zalverio.app.capitastar.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;

import app.logging.FileLogger;

/**
 * Use create, then make, then show. show logs and returns without posting if make was skipped or
 * the context is null.
 */
public class NotificationBuilder {
    static final String TAG = "i";
    private Context context;
    private Notification notification;

    private NotificationBuilder(Context context) {
        this.context = context;
    }

    public static NotificationBuilder create(Context context) {
        return new NotificationBuilder(context);
    }

    private boolean isConfigured() {
        if (notification == null) {
            FileLogger.error(TAG, "Need to make notification {#make(Class, String, String, long)} before config sound.");
            return false;
        }
        if (context == null) {
            FileLogger.error(TAG, "The builder was not configured with a valid context");
            return false;
        }
        return true;
    }

    public NotificationBuilder make(Class targetActivityClass, NotificationMessageModel messageModel, boolean showTitle) {
        // Passing -1 as the time makes configureBuilder skip setWhen. showTitle only adds the
        // title when the title is also non-empty.
        notification = NotificationFactory.buildNotification(context, targetActivityClass, messageModel, -1, showTitle);
        return this;
    }

    public void show() {
        if (!isConfigured()) return;
        NotificationManager manager = NotificationFactory.getNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must match the channel id that NotificationFactory.configureBuilder sets on
            // the builder. Re-creating a channel that already exists does not change its lights,
            // vibration or visibility, so these settings only take effect the first time.
            NotificationChannel channel = new NotificationChannel(
                    context.getString(R.string.default_notification_channel_id),
                    context.getString(R.string.default_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.enableLights(false);
            channel.enableVibration(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setVibrationPattern(new long[]{400, 300, 200, 400});
            manager.createNotificationChannel(channel);
        }
        // The cast keeps the low 32 bits of the current millis, so notifications posted in
        // different milliseconds get different ids and do not replace each other.
        manager.notify((int) System.currentTimeMillis(), notification);
    }
}
