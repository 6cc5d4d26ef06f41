/*
 * Gson model of a partner's conversion limits, dollar amount, an amount mapped from key eCVAmount
 * and a terms page; it is the base class of PartnerDetailModel.
 */
package com.zalverio.app.capitastar.module.ourpartner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PartnerConversionModel {
	@Expose
	@SerializedName("maximumConversionAmount")
	private int maximumConversionAmount;
	@Expose
	@SerializedName("minimumConversionAmount")
	private int minimumConversionAmount;
	@Expose
	@SerializedName("termConditionConversionPage")
	private String termConditionConversionPage;
	@Expose
	@SerializedName("uniDollarAmount")
	private int uniDollarAmount;
	/**
	 * The JSON key here is eCVAmount, while the nested DBSConfiguration types use ecvAmount.
	 */
	@Expose
	@SerializedName("eCVAmount")
	private double eCVAmount;

	/**
	 * Not mapped from JSON by annotation; callers set it through setIdempotencyKey and read it
	 * back.
	 */
	private String idempotencyKey;

	public PartnerConversionModel() {
	}

	public String getIdempotencyKey() {
		return idempotencyKey;
	}

	public void setIdempotencyKey(String idempotencyKey) {
		this.idempotencyKey = idempotencyKey;
	}

	public int getMaximumConversionAmount() {
		return maximumConversionAmount;
	}

	public int getMinimumConversionAmount() {
		return minimumConversionAmount;
	}

	public String getTermConditionPage() {
		return termConditionConversionPage;
	}

	public int getUniDollarAmount() {
		return uniDollarAmount;
	}

	public double getEcvAmount() {
		return eCVAmount;
	}
}
