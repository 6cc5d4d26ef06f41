/*
 * Collects the parameters of a history query through setters only. No getters are defined, so the
 * object is filled field by field and then passed along whole. Any setter that is never called
 * leaves its field at the default: null for strings, 0 for the two ints and the timestamp, and
 * false for forceRefresh. Fields carry no Gson annotations, so a Gson instance that serializes
 * only exposed fields would skip them.
 */
package com.zalverio.app.capitastar.module.history.model;

public class HistoryRequestModel {

    private String countryCode;
    private boolean forceRefresh;
    private String historyType;
    private String lastChecksum;
    private int limit;
    private String memberNumber;
    private long requestTimestamp;
    private String signature;
    private int start;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setHistoryType(String historyType) {
        this.historyType = historyType;
    }

    public void setLastChecksum(String lastChecksum) {
        this.lastChecksum = lastChecksum;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStart(int start) {
        this.start = start;
    }

}
