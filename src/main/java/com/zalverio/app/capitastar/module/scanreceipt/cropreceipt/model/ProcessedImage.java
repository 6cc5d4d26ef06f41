/*
 * Carries a receipt file path and a list of corner points between Android components as a
 * Parcelable. writeToParcel writes the path and then the points, and the private Parcel
 * constructor reads them back in that same order.
 */
package com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.model;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProcessedImage implements Parcelable {
    private String receiptFilePath;

    private ArrayList<PointF> cornerPoints;

    public ArrayList getCornerPoints() {
        return cornerPoints;
    }

    public String getReceiptFilePath() {
        return receiptFilePath;
    }

    /**
     * Takes a raw list, but its elements must be PointF for the Parcel round trip, because they
     * are read back with PointF.CREATOR.
     */
    public void setCornerPoints(ArrayList mCornerPoints) {
        this.cornerPoints = mCornerPoints;
    }

    public void setReceiptFilePath(String receiptFilePath) {
        this.receiptFilePath = receiptFilePath;
    }

    public ProcessedImage() {
        // The list starts empty so that the Parcel constructor can fill it in place.
        cornerPoints = new ArrayList<>();
    }

    /**************************Parcelable*****************/
    public static final Creator<ProcessedImage> CREATOR = new Creator<ProcessedImage>() {
        @Override
        public ProcessedImage createFromParcel(Parcel source) {
            return new ProcessedImage(source);
        }

        @Override
        public ProcessedImage[] newArray(int size) {
            return new ProcessedImage[size];
        }
    };

    private ProcessedImage(Parcel in) {
        // this() must run first to create the list that readTypedList fills below, and reads must
        // stay in the same order as writeToParcel.
        this();
        receiptFilePath = in.readString();
        in.readTypedList(cornerPoints, PointF.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(receiptFilePath);
        dest.writeTypedList(cornerPoints);
    }
}
