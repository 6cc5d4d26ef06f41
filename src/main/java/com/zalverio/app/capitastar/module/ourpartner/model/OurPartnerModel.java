/*
 * Parcelable record for one partner entry, holding an id, name, description, three image URL
 * sizes, a short title and a logo URL, all read through getters only. Its fields carry no Gson
 * annotations, and it is the element type of ListOurPartnerResponseModel's partners list.
 */
package com.zalverio.app.capitastar.module.ourpartner.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OurPartnerModel implements Parcelable {
	public static final Creator<OurPartnerModel> CREATOR = new Creator<OurPartnerModel>() {
		public OurPartnerModel createFromParcel(Parcel in) {
			return new OurPartnerModel(in);
		}

		public OurPartnerModel[] newArray(int size) {
			return new OurPartnerModel[size];
		}
	};
	private String partnerId;
	private String partnerName;
	private String description;
	private String imageHighUrl;
	private String imageMediumUrl;
	private String imageLowUrl;
	private String shortTitle;
	private String logoImgMediumUrl;

	/**
	 * The only constructor reads from a Parcel; the eight strings must be read in exactly the
	 * order writeToParcel writes them, since Parcel entries carry no names.
	 */
	protected OurPartnerModel(Parcel in) {
		partnerId = in.readString();
		partnerName = in.readString();
		description = in.readString();
		imageHighUrl = in.readString();
		imageMediumUrl = in.readString();
		imageLowUrl = in.readString();
		shortTitle = in.readString();
		logoImgMediumUrl = in.readString();
	}

	public String getDescription() {
		return description;
	}

	public String getImageHighUrl() {
		return imageHighUrl;
	}

	public String getImageLowUrl() {
		return imageLowUrl;
	}

	public String getImageMediumUrl() {
		return imageMediumUrl;
	}

	public String getLogoImgMediumUrl() {
		return logoImgMediumUrl;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(partnerId);
		dest.writeString(partnerName);
		dest.writeString(description);
		dest.writeString(imageHighUrl);
		dest.writeString(imageMediumUrl);
		dest.writeString(imageLowUrl);
		dest.writeString(shortTitle);
		dest.writeString(logoImgMediumUrl);
	}
}
