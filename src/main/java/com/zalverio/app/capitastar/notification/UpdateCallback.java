/*
 * Retrofit callback for the notification-preferences update request that NotificationRegistrar
 * sends. Both outcomes first call the optional listener's onFinished, so any progress state begun
 * in onStarted ends either way. Each then logs the failure, or the status code and body; nothing
 * else changes in response.
 */
package com.zalverio.app.capitastar.notification;

import app.logging.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.zalverio.app.capitastar.utils.data.FormatUtils;

class UpdateCallback implements Callback {
    final NotificationRegistrar registrar;
    final NotificationRegistrar.UpdateListener listener;

    UpdateCallback(NotificationRegistrar registrar, NotificationRegistrar.UpdateListener listener) {
        this.registrar = registrar;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (listener != null) listener.onFinished();
        AppLogger.error("FCMNotification update onFailure: " + t);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (listener != null) listener.onFinished();
        int responseCode = response.code();
        AppLogger.debug("FCMNotification update status code: " + responseCode);
        AppLogger.debug("FCMNotification update json: " + FormatUtils.toJson(response.body()));
    }
}
