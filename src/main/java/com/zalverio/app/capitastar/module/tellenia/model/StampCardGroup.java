/*
 * Groups one brand's stamp cards: the brand name, logo and merchant code, plus a list of
 * StampCardItem entries. Each entry holds a card's name, description, image, end date, stamp
 * totals and expiry flag. getTelleNia returns that list as a raw List, so callers must cast its
 * elements.
 */
package com.zalverio.app.capitastar.module.tellenia.model;

import java.util.List;

public class StampCardGroup {

    public class StampCardItem {
        public String stampCardName;
        public String stampCardDescription;
        public String thumbnailImage;
        public String endDate;
        public int totalStamp;
        public int stampCollected;
        public boolean isExpired;
    }

    private String brandName;
    private String brandLogo;
    private String merchantCode;
    private List<StampCardItem> telleNia;

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public List getTelleNia() {
        return telleNia;
    }
}
