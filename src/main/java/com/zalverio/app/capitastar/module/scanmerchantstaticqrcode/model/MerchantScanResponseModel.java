/*
 * Maps the merchant scan reply for Gson: the JSON keys merchantInfo, sessionKey and vouchers fill
 * the merchant, session key and voucher list fields. @Expose keeps them when Gson is set to skip
 * unannotated fields.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model;

import com.zalverio.app.capitastar.module.burndealvoucher.model.Voucher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerchantScanResponseModel {
    @Expose
    @SerializedName("merchantInfo")
    private MerchantInfoModel merchant;

    public MerchantInfoModel getMerchant() {
        return merchant;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public List getVouchers() {
        return vouchers;
    }

    @Expose
    @SerializedName("sessionKey")
    private String sessionKey;

    @Expose
    @SerializedName("vouchers")
    private List<Voucher> vouchers;
}
