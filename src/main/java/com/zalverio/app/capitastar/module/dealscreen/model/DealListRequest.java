/*
 * Collects country, customer, page size and number, a filter value, a request timestamp and a
 * signature for a deal list request. It exposes setters only, so its values leave the object only
 * through reflection.
 */
package com.zalverio.app.capitastar.module.dealscreen.model;

public class DealListRequest {
    private String countryCode;

    private String customerNumber;

    /**
     * size and page stay 0 until their setters run.
     */
    private int size;
    private int page;
    private long requestTimestamp;

    private String filterValue;

    private String signature;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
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
