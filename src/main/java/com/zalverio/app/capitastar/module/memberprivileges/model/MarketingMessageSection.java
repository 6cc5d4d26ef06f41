/*
 * Holds a named section of marketing messages and extends CTABaseModel. Only sectionName has a
 * Gson key, while the ItemMarketingMessage list is set and read through its accessors.
 */
package com.zalverio.app.capitastar.module.memberprivileges.model;

import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketingMessageSection extends CTABaseModel {

    @SerializedName("sectionName")
    @Expose
    String sectionName;
    List<ItemMarketingMessage> itemList;

    public void setItemList(List<ItemMarketingMessage> itemList) {
        this.itemList = itemList;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public List<ItemMarketingMessage> getItemList() {
        return itemList;
    }
}
