/*
 * Pairs a list of merchants with a total count. The total is stored separately from the list, so
 * it can differ from merchants.size(), and it is 0 until set.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.zalverio.app.capitastar.module.tellenia.model.MerchantModel;

import java.util.List;

public class MerchantListSection extends SectionSummaryModel {
    private List<MerchantModel> merchants;
    private int total;

    public List getMerchants() {
        return merchants;
    }

    public int getTotal() {
        return total;
    }

    public void setMerchants(List merchants) {
        this.merchants = merchants;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
