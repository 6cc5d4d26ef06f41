/*
 * Wraps a merchant list result with its checksum; getMerchants returns a raw List of MerchantModel
 * items.
 */
package com.zalverio.app.capitastar.module.tellenia.model;

import java.util.List;

public class MerchantListResponse {

    private String checksum;
    private List<MerchantModel> merchants;

    public String getChecksum() {
        return checksum;
    }

    public List getMerchants() {
        return merchants;
    }
}
