/*
 * Gathers the parameters of a deal search: country and customer, brand, category and mall filters
 * as string arrays, an optional near-me location, other-criteria text, ordering and sorting,
 * paging, a refresh flag, the last checksum, star points, a timestamp and a signature. Values go
 * in through setters only. The array and GeoLocation setters store the caller's reference without
 * copying, so later edits to that array or location show through here.
 */
package com.zalverio.app.capitastar.module.dealscreen.model;

public class DealSearchRequest {
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setFilterByBrand(String[] filterByBrand) {
        this.filterByBrand = filterByBrand;
    }

    public void setFilterByCategory(String[] filterByCategory) {
        this.filterByCategory = filterByCategory;
    }

    public void setFilterByOtherCriteria(String filterByOtherCriteria) {
        this.filterByOtherCriteria = filterByOtherCriteria;
    }

    public void setFilterByMall(String[] filterByMall) {
        this.filterByMall = filterByMall;
    }

    /**
     * Passing null replaces any location set earlier.
     */
    public void setFilterByNearMe(GeoLocation filterByNearMe) {
        this.filterByNearMe = filterByNearMe;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setLastChecksum(String lastChecksum) {
        this.lastChecksum = lastChecksum;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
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

    public void setStarPoint(long starPoint) {
        this.starPoint = starPoint;
    }

    private String countryCode;
    private String customerNumber;
    /**
     * The C-style declarators such as filterByCategory[] give the same String[] type that the
     * setters take.
     */
    private String filterByCategory[];
    private String filterByBrand[];
    private String filterByMall[];
    private GeoLocation filterByNearMe;
    private String filterByOtherCriteria;
    private String orderBy;
    private String sortBy;
    private String lastChecksum;
    private String signature;
    private int page;
    private int size;
    /**
     * forceRefresh starts false, and page, size and starPoint start at 0 until set.
     */
    private boolean forceRefresh;
    private long requestTimestamp;
    private long starPoint;

}
