/*
 * Describes one store: brand and store ids and names, the mall it belongs to with its URL, a
 * label, mix-and-match details, a square image, a detail URL, a take-away status and an arrival
 * figure. Apart from the store name, every field is read-only here.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

public class StoreInfoModel {

    /**
     * A takeAwayStatus value kept as a constant so callers can compare against it.
     */
    public static final String TAKE_AWAY_STATUS_PRE_ORDER = "PreOrder";

    private int brandId;
    private String brandName;
    private int storeId;
    private String storeName;
    private String mallName;
    private String mallUrl;
    private String storeLabel;
    private String mallMixMatchName;
    private boolean isMixAndMatch;
    private String squareImage;
    private String storeDetailUrl;
    private String takeAwayStatus;
    /**
     * Plain int, so 0 when not supplied.
     */
    private int orderWillArriveIn;

    public String getBrandName() {
        return brandName;
    }

    public String getMallMixMatchName() {
        return mallMixMatchName;
    }

    public String getMallName() {
        return mallName;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    public int getOrderWillArriveIn() {
        return orderWillArriveIn;
    }

    public String getSquareImage() {
        return squareImage;
    }

    public String getStoreDetailUrl() {
        return storeDetailUrl;
    }

    public String getStoreLabel() {
        return storeLabel;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTakeAwayStatus() {
        return takeAwayStatus;
    }

    public boolean isMixAndMatch() {
        return isMixAndMatch;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
