/*
 * Holds a notification fetch result: a success flag, a message, a checksum and the item list.
 * getData returns a raw List, so callers must cast its elements to NotificationItemModel.
 */
package com.zalverio.app.capitastar.module.notifications.model;

import java.util.List;

public class NotificationsResponse {

    private boolean success;
    private String message;

    public String getChecksum() {
        return checksum;
    }

    private String checksum;

    private List<NotificationItemModel> data;

    public List getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
