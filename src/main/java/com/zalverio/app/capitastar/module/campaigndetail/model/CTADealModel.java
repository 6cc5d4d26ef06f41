/*
 * A CTABaseModel that also holds a filter value, a voucher code and a voucher number, each with a
 * plain getter and setter.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import com.zalverio.app.capitastar.base.model.CTABaseModel;

public class CTADealModel extends CTABaseModel {

    private String filterValue;
    private String voucherCode;
    private String voucherNumber;

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getVoucherNumber() {
        return voucherNumber;
    }

    /**
     * The setters store the value exactly as given, including null, with no checks.
     */
    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public String getFilterValue() {
        return filterValue;
    }
}
