/*
 * Gson response model holding partner search names and the partner list; it is also Parcelable so
 * it can pass between Android components. writeToParcel and the Parcel constructor handle both
 * lists in the same order.
 */
package com.zalverio.app.capitastar.module.ourpartner.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListOurPartnerResponseModel implements Parcelable {

	public static final Creator<ListOurPartnerResponseModel> CREATOR = new Creator<ListOurPartnerResponseModel>() {
		public ListOurPartnerResponseModel createFromParcel(Parcel in) {
			return new ListOurPartnerResponseModel(in);
		}

		public ListOurPartnerResponseModel[] newArray(int size) {
			return new ListOurPartnerResponseModel[size];
		}
	};
	/**
	 * Mapped from key partnerSearchBox; setPartnerNames can replace the list.
	 */
	@Expose
	@SerializedName("partnerSearchBox")
	private List<String> mPartnerNames;
	@Expose
	@SerializedName("partners")
	private List<OurPartnerModel> mOurPartnerModels;

	/**
	 * Reads the partner list before the names, matching writeToParcel; createTypedArrayList
	 * rebuilds each OurPartnerModel through its CREATOR.
	 */
	protected ListOurPartnerResponseModel(Parcel in) {
		mOurPartnerModels = in.createTypedArrayList(OurPartnerModel.CREATOR);
		mPartnerNames = in.createStringArrayList();
	}

	public List getPartnerNames() {
		return mPartnerNames;
	}

	public List getOurPartnerModels() {
		return mOurPartnerModels;
	}

	public void setPartnerNames(List partnerNames) {
		mPartnerNames = partnerNames;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(mOurPartnerModels);
		dest.writeStringList(mPartnerNames);
	}
}
