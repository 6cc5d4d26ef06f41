/*
 * Gson model for a partner detail response. It extends PartnerConversionModel with display text, a
 * promo code, call-to-action data, a URL with an open-in-app flag, banner deals and the two nested
 * DBSConfiguration rule objects. The nested dbsPoints and posbDaily are the same types that
 * DBSConfiguration reads its amounts from, so they can be passed to its setters directly.
 */
package com.zalverio.app.capitastar.module.ourpartner.model;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartnerDetailModel extends PartnerConversionModel {

	@Expose
	@SerializedName("androidApplicationID")
	private String androidApplicationId;
	@Expose
	@SerializedName("buttonName")
	private String buttonName;
	@Expose
	@SerializedName("callToAction")
	private String callToAction;
	@Expose
	@SerializedName("dbsPoints")
	private DBSConfiguration.DBSPoints dbsPoints;
	/**
	 * Deals come from key bannerCarousels, plural, unlike the bannerCarousel key in
	 * BannerCarouselResponse.
	 */
	@Expose
	@SerializedName("bannerCarousels")
	private List<MainDealModel> mDeals;
	@Expose
	@SerializedName("description")
	private String mDescription;
	@Expose
	@SerializedName("partnerName")
	private String mPartnerName;
	@Expose
	@SerializedName("posbDaily")
	private DBSConfiguration.POSBDaily posbDaily;
	@Expose
	@SerializedName("promoCode")
	private String mPromoCode;
	@Expose
	@SerializedName("promoCodeTitle")
	private String mPromoCodeTitle;
	@Expose
	@SerializedName("termCondition")
	private String mTermCondition;
	/**
	 * A primitive boolean, so a response without openInApp leaves it false.
	 */
	@Expose
	@SerializedName("openInApp")
	private boolean isOpenInApp;
	@Expose
	@SerializedName("url")
	private String url;
	/**
	 * Mapped from JSON but has no getter in this class.
	 */
	@Expose
	@SerializedName("urlParamsMobileMapping")
	private List<String> urlParamsMobileMapping;

	public PartnerDetailModel() {
	}

	public String getAndroidApplicationId() {
		return androidApplicationId;
	}

	public String getButtonName() {
		return buttonName;
	}

	public String getCallToAction() {
		return callToAction;
	}

	public DBSConfiguration.DBSPoints getDbsPoints() {
		return dbsPoints;
	}

	public List getDeals() {
		return mDeals;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getPartnerName() {
		return mPartnerName;
	}

	public DBSConfiguration.POSBDaily getPosbDaily() {
		return posbDaily;
	}

	public String getPromoCode() {
		return mPromoCode;
	}

	public String getPromoCodeTitle() {
		return mPromoCodeTitle;
	}

	public String getTermCondition() {
		return mTermCondition;
	}

	public boolean isOpenInApp() {
		return isOpenInApp;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The only setter, letting a caller override the button label that came from JSON.
	 */
	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}
}
