/*
 * Request body for a paged voucher list with country, category and mall filters, sort field and
 * order, force refresh and a last checksum. Callers fill it through setters and can read back only
 * the sort field.
 */
package com.zalverio.app.capitastar.module.evouchers.model;

public class VoucherListRequest {
    private String countryCode;
    /**
     * Paging values are strings, so a caller passes "1" rather than 1; unset strings stay null.
     */
    private String currentPage;

    private String filterByCategory;
    private String filterByShoppingMall;
    /**
     * The only primitive in the request, defaulting to false when unset.
     */
    private boolean forceRefresh;
    private String lastChecksum;
    private String memberNumber;
    private String pageSize;

    private String sortBy;
    private String sortOrder;

    public String getSortBy() {
        return sortBy;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setFilterByCategory(String filterByCategory) {
        this.filterByCategory = filterByCategory;
    }

    public void setFilterByShoppingMall(String filterByShoppingMall) {
        this.filterByShoppingMall = filterByShoppingMall;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setLastChecksum(String lastChecksum) {
        this.lastChecksum = lastChecksum;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
