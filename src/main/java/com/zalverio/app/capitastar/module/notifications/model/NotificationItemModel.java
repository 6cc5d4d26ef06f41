/*
 * Adds campaign name, send date, title and message to the base notification. The send date is kept
 * as a string and parsed to milliseconds on every call that needs a month or day label.
 */
package com.zalverio.app.capitastar.module.notifications.model;

import com.zalverio.app.capitastar.utils.data.DateUtils;

public class NotificationItemModel extends BaseNotificationModel {

    private String campaignName;
    private String sendDate;
    private String msgTitle;
    private String msg;
    private String id;
    private String createdBy;
    private String memberNo;

    public String getCampaignName() {
        return campaignName;
    }

    /**
     * Formats with the same "MMM yyyy" pattern as MonthGroup, so an item's text matches the label
     * of the group built from the same milliseconds.
     */
    public String getMonthYear() {
        return DateUtils.formatMillis(getSendDateMillis(), "MMM yyyy");
    }

    public String getFormattedSendDate() {
        return DateUtils.convertDateFormat(getSendDate(), "dd MMM yyyy");
    }

    public String getMessage() {
        return msg;
    }

    public String getSendDate() {
        return sendDate;
    }

    public Long getSendDateMillis() {
        return DateUtils.parseToMillis(getSendDate());
    }

    public String getMessageTitle() {
        return msgTitle;
    }
}
