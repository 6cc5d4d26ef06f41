/*
 * Holds a named list of privileges without banners together with its collapse state, and decides
 * how many of them to show. getDisplayItems trims the list to the first six only when the collapse
 * button is shown and see-more is set. isSeeMore starts as true.
 */
package com.zalverio.app.capitastar.module.memberprivileges.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollapsiblePrivilegeSection {

    @SerializedName("sectionName")
    @Expose
    private String sectionName;
    private List<ItemPrivilegesWithoutBanner> itemList;
    private boolean isSeeMore = true;
    private boolean isButtonCollapseShown;

    public static final int MEMBER_PRIVILEGES_DISPLAY_THRESHOLD = 6;

    // While the section is collapsed only the first items are shown
    public List getDisplayItems() {
        if (itemList != null) {
            if (isButtonCollapseShown && isSeeMore) {
                // Needs at least six items, because subList(0, 6) on a four-item list throws
                // IndexOutOfBoundsException. With ten items, rows 0 to 5 come back as a view
                // backed by the stored list.
                return itemList.subList(0, MEMBER_PRIVILEGES_DISPLAY_THRESHOLD);
            } else {
                return itemList;
            }
        }
        return null;
    }

    public String getSectionName() {
        return sectionName;
    }

    public boolean isButtonCollapseShown() {
        return isButtonCollapseShown;
    }

    public boolean isSeeMore() {
        return isSeeMore;
    }

    public void setButtonCollapseShown(boolean buttonCollapseShown) {
        isButtonCollapseShown = buttonCollapseShown;
    }

    public void setItemList(List<ItemPrivilegesWithoutBanner> itemList) {
        this.itemList = itemList;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSeeMore(boolean seeMore) {
        isSeeMore = seeMore;
    }
}
