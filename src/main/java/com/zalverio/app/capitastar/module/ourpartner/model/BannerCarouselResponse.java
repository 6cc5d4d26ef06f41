/*
 * Gson response wrapper that maps the JSON array under key bannerCarousel to a list of
 * MainDealModel, exposed read-only through getBanners.
 */
package com.zalverio.app.capitastar.module.ourpartner.model;

import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerCarouselResponse {
	@Expose
	@SerializedName("bannerCarousel")
	private List<MainDealModel> banners;

	public BannerCarouselResponse() {
	}

	public List getBanners() {
		return banners;
	}
}
