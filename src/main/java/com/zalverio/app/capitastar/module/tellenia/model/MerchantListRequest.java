/*
 * Collects the parameters for a paged merchant list: category, page and size, sort order, the
 * bonus-star, stamp-card and store-location filters, coordinates, a country code, and checksum,
 * timestamp and signature fields. The class has only setters, so callers fill it one field at a
 * time and nothing here validates or derives a value. Unset numbers stay 0 and unset references
 * stay null.
 */
package com.zalverio.app.capitastar.module.tellenia.model;

public class MerchantListRequest {

    private String category;
    private int page;
    private int size;
    private String sortBy;
    private boolean bonusStarDollar;
    private boolean stampCard;
    private String[] storeLocations;
    private String checksum;
    private String countryCode;
    /**
     * The coordinates are primitive doubles, so an unset position reads as 0.0 and looks the same
     * as a real zero coordinate.
     */
    private double longitude;
    private double latitude;
    private boolean forceRefresh;
    private long requestTimestamp;
    private String signature;

    public void setBonusStarDollar(boolean bonusStarDollar) {
        this.bonusStarDollar = bonusStarDollar;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setStampCard(boolean stampCard) {
        this.stampCard = stampCard;
    }

    public void setStoreLocations(String[] storeLocations) {
        this.storeLocations = storeLocations;
    }
}
