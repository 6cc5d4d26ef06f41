/*
 * Holds one campaign action: its name, description, status text, completed count and a disable
 * flag, read through getters and passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the same six fields in the same order, and CREATOR rebuilds
 * instances from that stream.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.base.model.BaseShortcutModel;

public class ActionListModel extends BaseShortcutModel implements Parcelable {
    private String actionName;
    private String actionDescription;
    private int completedActionCount;
    private String actionStatus;
    private String displayCompletedCount;
    private boolean isDisableAction;

    /**
     * String constants for callers to compare actionStatus against one spelling; nothing inside
     * this class reads them.
     */
    public static final String ACTION_STATUS_NOT_START = "Not Start";
    public static final String ACTION_STATUS_COMPLETED = "Completed";
    public static final String ACTION_STATUS_OUT_OF_STOCK = "Out Of Stock";
    public static final String ACTION_STATUS_FULLY_REDEEMED = "Fully Redeemed";
    public static final String ACTION_STATUS_INPROGRESS = "Inprogress";

    public String getActionDescription() {
        return actionDescription;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionStatus() {
        return actionStatus;
    }

    public int getCompletedActionCount() {
        return completedActionCount;
    }

    public String getDisplayCompletedCount() {
        return displayCompletedCount;
    }

    public boolean isDisableAction() {
        return isDisableAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actionName);
        dest.writeInt(this.completedActionCount);
        dest.writeString(this.actionStatus);
        dest.writeString(this.displayCompletedCount);
        // The flag is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isDisableAction ? (byte) 1 : (byte) 0);
        dest.writeString(this.actionDescription);
    }

    protected ActionListModel(Parcel in) {
        this.actionName = in.readString();
        this.completedActionCount = in.readInt();
        this.actionStatus = in.readString();
        this.displayCompletedCount = in.readString();
        // Any non-zero byte reads back as true, which matches the 1/0 written above.
        this.isDisableAction = in.readByte() != 0;
        this.actionDescription = in.readString();
    }

    /**
     * Android rebuilds instances through this static field; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Parcelable.Creator<ActionListModel> CREATOR = new Parcelable.Creator<ActionListModel>() {
        @Override
        public ActionListModel createFromParcel(Parcel source) {
            return new ActionListModel(source);
        }

        @Override
        public ActionListModel[] newArray(int size) {
            return new ActionListModel[size];
        }
    };
}
