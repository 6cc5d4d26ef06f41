/*
 * Carries one merchant's details: brand text and images, merchant and country codes, a deeplink,
 * an optional stamp card, store locations and deals. The class has only getters and no constructor
 * of its own, so its fields are filled from outside the class and read as null otherwise. Because
 * it is Serializable, the stamp card, location and deal objects it holds must also be serializable
 * for the whole object to be written.
 */
package com.zalverio.app.capitastar.module.tellenia.model;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;

import java.io.Serializable;
import java.util.List;

public class MerchantDetailModel implements Serializable {
    private String brandName;
    private String brandDescription;
    private String countryCode;
    private String brandLogo;
    private String bonusStarDescription;
    private String merchantCode;
    private String textBannerDescription;
    private String headerBannerImage;
    private String deeplink;
    private StampCardModel stampCard;
    private List<MerchantLocationModel> storeLocations;
    private List<MainDealModel> deals;

    public String getBrandDescription() {
        return brandDescription;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * Returns a raw List whose elements are MainDealModel objects, so callers must cast them.
     */
    public List getDeals() {
        return deals;
    }

    public String getHeaderBannerImage() {
        return headerBannerImage;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public StampCardModel getStampCard() {
        return stampCard;
    }

    public List<MerchantLocationModel> getStoreLocations() {
        return storeLocations;
    }

    public String getTextBannerDescription() {
        return textBannerDescription;
    }
}
