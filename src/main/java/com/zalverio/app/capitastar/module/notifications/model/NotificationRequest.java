/*
 * Collects the parameters of a notification request: member number, type, page and size as
 * strings, the last checksum, a force-refresh flag, a timestamp and a signature. It offers setters
 * only, with no getters or checks.
 */
package com.zalverio.app.capitastar.module.notifications.model;

public class NotificationRequest {

    private String memberNumber;
    private String type;
    private String size;
    private String page;
    private String lastChecksum;
    /**
     * Stays false unless it is set.
     */
    private boolean forceRefresh;
    /**
     * Stays 0 unless it is set.
     */
    private long requestTimestamp;
    private String signature;


    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setLastChecksum(String lastChecksum) {
        this.lastChecksum = lastChecksum;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }
}
