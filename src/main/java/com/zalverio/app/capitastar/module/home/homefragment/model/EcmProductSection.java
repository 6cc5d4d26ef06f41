/*
 * Carries a list of ECM products together with a view-all URL and an openUrlIn value. All of these
 * are read and written through plain accessors with no checks, so each field stays null until it
 * is set.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import java.util.List;

public class EcmProductSection extends SectionSummaryModel {
    private List<ECMProductModel> ecmProducts;
    private String viewAllUrl;
    private String openUrlIn;


    /**
     * Returns the list without its element type, so callers cast each element themselves.
     */
    public List getEcmProducts() {
        return ecmProducts;
    }

    public String getOpenUrlIn() {
        return openUrlIn;
    }

    public String getViewAllUrl() {
        return viewAllUrl;
    }

    public void setEcmProducts(List ecmProducts) {
        this.ecmProducts = ecmProducts;
    }

    public void setOpenUrlIn(String openUrlIn) {
        this.openUrlIn = openUrlIn;
    }

    public void setViewAllUrl(String viewAllUrl) {
        this.viewAllUrl = viewAllUrl;
    }
}
