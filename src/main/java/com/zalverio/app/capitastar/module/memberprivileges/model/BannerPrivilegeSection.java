/*
 * Holds a named section of banner privileges. Only sectionName carries a Gson key, while itemList
 * is filled through setItemList.
 */
package com.zalverio.app.capitastar.module.memberprivileges.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerPrivilegeSection {
    @SerializedName("sectionName")
    @Expose
    String sectionName;

    List<ItemPrivilegesWithBanner> itemList;

    /**
     * Returns a raw List, so callers cast each element to ItemPrivilegesWithBanner.
     */
    public List getItemList() {
        return itemList;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setItemList(List<ItemPrivilegesWithBanner> itemList) {
        this.itemList = itemList;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
