/*
 * Wraps a list of merchant stamp card groups; with no setter, only reflection such as Gson fills
 * it.
 */
package com.zalverio.app.capitastar.module.evouchers.model;

import com.zalverio.app.capitastar.module.tellenia.model.StampCardGroup;

import java.util.List;

public class MerchantListModel {
    private List<StampCardGroup> merchants;

    public List<StampCardGroup> getMerchants() {
        return merchants;
    }
}
