/*
 * Holds deal banners for a horizontal section. setDeals keeps the list reference it is given, and
 * getDeals hands back that same list without its element type.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.DealBanner;

import java.io.Serializable;
import java.util.List;

public class HorizontalDealSection extends SectionSummaryModel implements Serializable {
    private List<DealBanner> deals;
    private int scrollPositionX;

    public List getDeals() {
        return deals;
    }

    public void setDeals(List deals) {
        this.deals = deals;
    }


}
