/*
 * Request body for a country's voucher list with paging, force refresh, timestamp and signature,
 * filled through setters only.
 */
package com.zalverio.app.capitastar.module.evouchers.model;

public class CountryVoucherRequest {
    private String countryCode;
    /**
     * Defaults to false when its setter is not called, and page and size likewise default to 0.
     */
    private boolean forceRefresh;
    private int page;
    private long requestTimestamp;
    private String signature;
    private int size;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
