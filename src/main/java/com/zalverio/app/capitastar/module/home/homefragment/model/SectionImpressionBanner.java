/*
 * A banner section listing deals, with a title, a description, a divider flag and a cursor
 * selecting the current deal, which can travel both as a Parcelable and through Java
 * serialization. Deals are found by deal id ignoring case, and the parcel carries the deal list in
 * MainDealModel's own parcel format.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;

import java.io.Serializable;
import java.util.List;

public class SectionImpressionBanner extends BaseSectionModel implements Serializable, Parcelable {
    private String title;
    private String description;
    private boolean topDivider;
    private int currentPos = 0;
    private List<MainDealModel> deals;

    /**
     * Lets instances be built empty and filled through setters, alongside the parcel constructor.
     */
    public SectionImpressionBanner() {
    }

    /**
     * Matches on getDealID, not url title, so "D12" matches "d12"; returns the first match or
     * null, and deals and id must be non-null.
     */
    public MainDealModel findDeal(String id) {
        for (MainDealModel deal : deals) {
            if (id.equalsIgnoreCase(deal.getDealID()))
                return deal;
        }

        return null;
    }

    /**
     * Returns null when deals is unset or currentPos is at or beyond its size; currentPos must not
     * be negative, as get throws for it.
     */
    public MainDealModel getCurrentDeal() {
        if (deals != null && currentPos < deals.size()) {
            return deals.get(currentPos);
        }

        return null;
    }

    public List getDeals() {
        return deals;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTopDivider() {
        return topDivider;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public void setDeals(List deals) {
        this.deals = deals;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopDivider(boolean topDivider) {
        this.topDivider = topDivider;
    }


    /**
     * Writes title, description, the divider as a byte, the position and the deal list; the
     * section fields from the base class are not included. The parcel constructor must read in
     * this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeByte(this.topDivider ? (byte) 1 : (byte) 0);
        dest.writeInt(this.currentPos);
        // A null list is written as a marker that createTypedArrayList turns back into null, so an
        // unset list comes back unset.
        dest.writeTypedList(this.deals);
    }

    protected SectionImpressionBanner(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.topDivider = in.readByte() != 0;
        this.currentPos = in.readInt();
        // Each deal is rebuilt through MainDealModel.CREATOR, which must match how MainDealModel
        // writes itself.
        this.deals = in.createTypedArrayList(MainDealModel.CREATOR);
    }

    public static final Creator<SectionImpressionBanner> CREATOR = new Creator<SectionImpressionBanner>() {
        @Override
        public SectionImpressionBanner createFromParcel(Parcel source) {
            return new SectionImpressionBanner(source);
        }

        @Override
        public SectionImpressionBanner[] newArray(int size) {
            return new SectionImpressionBanner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
