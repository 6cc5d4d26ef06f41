/*
 * Action-list section: the BaseCampaignItem header plus the actions, a completed-count text, a
 * description and an isSeeLess flag that setSeeLess can change after creation. Parceling writes
 * the header, then these four fields, and the constructor reads them back in that same order.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ItemActionListCampaignDetail extends BaseCampaignItem implements Parcelable {
    private List<ActionListModel> actionList;
    /**
     * Stored as a String and not computed from the size of actionList.
     */
    private String numberOfCompletedAction;
    private boolean isSeeLess;
    private String description;

    public List getActionList() {
        return actionList;
    }

    public String getDescription() {
        return description;
    }

    public String getNumberOfCompletedAction() {
        return numberOfCompletedAction;
    }

    public boolean isSeeLess() {
        return isSeeLess;
    }

    /**
     * The only setter in the class. isSeeLess can change during the object's life, and
     * writeToParcel saves whatever value it holds at that moment.
     */
    public void setSeeLess(boolean seeLess) {
        isSeeLess = seeLess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.numberOfCompletedAction);
        dest.writeString(this.description);
        // The list is written before the flag, so the reader must call createTypedArrayList before
        // readByte.
        dest.writeTypedList(this.actionList);
        dest.writeByte(this.isSeeLess ? (byte) 1 : (byte) 0);
    }

    protected ItemActionListCampaignDetail(Parcel in) {
        super(in);
        this.numberOfCompletedAction = in.readString();
        this.description = in.readString();
        this.actionList = in.createTypedArrayList(ActionListModel.CREATOR);
        this.isSeeLess = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ItemActionListCampaignDetail> CREATOR = new Parcelable.Creator<ItemActionListCampaignDetail>() {
        @Override
        public ItemActionListCampaignDetail createFromParcel(Parcel source) {
            return new ItemActionListCampaignDetail(source);
        }

        @Override
        public ItemActionListCampaignDetail[] newArray(int size) {
            return new ItemActionListCampaignDetail[size];
        }
    };
}
