/*
 * Carries the parameters of a shop search: country code, mall, store name text, a start and limit
 * pair, a request timestamp and a signature. Every field is set through its own setter with no
 * getters, and until set the ints stay 0 and the strings stay null.
 */
package com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model;

public class ShopSearchRequest {
    private String countryCode;
    private int limit;
    private String mall;
    private long requestTimestamp;
    private String signature;
    private int start;
    private String storeName;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMall(String mall) {
        this.mall = mall;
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

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
