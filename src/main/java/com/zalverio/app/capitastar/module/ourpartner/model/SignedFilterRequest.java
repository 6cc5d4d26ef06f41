/*
 * Write-only request body with a member number, a filter value, a request timestamp and a
 * signature, all set through setters; the class computes no signature itself.
 */
package com.zalverio.app.capitastar.module.ourpartner.model;

public class SignedFilterRequest {
	private String memberNumber;
	private String signature;
	private String filterBy;
	private long requestTimestamp;

	public void setFilterBy(String filterBy) {
		this.filterBy = filterBy;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public void setRequestTimestamp(long requestTimestamp) {
		this.requestTimestamp = requestTimestamp;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
