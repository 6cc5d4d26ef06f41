/*
 * Holds a named list of ItemSeeAll entries. Only sectionName has a Gson key, and getItemList
 * returns the list as a raw List.
 */
package com.zalverio.app.capitastar.module.memberprivileges.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeeAllSection {
    @SerializedName("sectionName")
    @Expose
    String sectionName;

    List<ItemSeeAll> itemList;

    public List getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemSeeAll> itemList) {
        this.itemList = itemList;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

}
