/*
 * Holds a named section of coupons with a flag for whether a see-all link is shown. Only
 * sectionName has a Gson key, while the coupon list and the flag are set through setters.
 * getItemList returns the list untyped.
 */
package com.zalverio.app.capitastar.module.memberprivileges.model;

import com.zalverio.app.capitastar.module.evouchers.model.CouponModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivilegeSection {

    @SerializedName("sectionName")
    @Expose
    private String sectionName;
    private List<CouponModel> itemList;
    /**
     * Starts as false until setSeeAllShow is called.
     */
    private boolean isSeeAllShow;

    public List getItemList() {
        return itemList;
    }

    public String getSectionName() {
        return sectionName;
    }

    public boolean isSeeAllShow() {
        return isSeeAllShow;
    }

    public void setItemList(List<CouponModel> itemList) {
        this.itemList = itemList;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSeeAllShow(boolean seeAllShow) {
        isSeeAllShow = seeAllShow;
    }
}
