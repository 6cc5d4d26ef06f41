/*
 * A section summary that also holds a list of callout banners, which is read and replaced as a
 * whole through its getter and setter.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import java.util.List;

public class CalloutSectionModel extends SectionSummaryModel {
    private List<CalloutBannerModel> deals;

    public List getDeals() {
        return deals;
    }

    public void setDeals(List deals) {
        this.deals = deals;
    }
}
