/*
 * Describes one beacon identified by uuid, major and minor, with a message id and an integer
 * counter, goneCount, plus three action codes for enter, tap and exit events.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

public class BeaconModel {

    public static final String STATUS_ENTER = "IN";
    public static final String STATUS_TAP = "TAP";
    public static final String STATUS_EXIT = "OUT";

    private String messageId;
    private String uuid;
    private String major;
    private String minor;
    /**
     * Starts at 0 and changes only through setGoneCount.
     */
    private int goneCount;

    public int getGoneCount() {
        return goneCount;
    }

    public String getMajor() {
        return major;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMinor() {
        return minor;
    }

    /**
     * Joins the three ids with hyphens; uuid "abc", major "1" and minor "2" give "abc-1-2", and a
     * null part appears as the text "null".
     */
    public String getBeaconKey() {
        return uuid + "-" + major + "-" + minor;
    }

    public String getUuid() {
        return uuid;
    }

    public void setGoneCount(int goneCount) {
        this.goneCount = goneCount;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
