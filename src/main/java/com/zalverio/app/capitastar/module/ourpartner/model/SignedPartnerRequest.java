/*
 * Write-only request body naming a partner by id and name, together with customer and member
 * numbers, a request timestamp and a signature. All six fields are set through setters; the class
 * has no getters and computes nothing.
 */
package com.zalverio.app.capitastar.module.ourpartner.model;

public class SignedPartnerRequest {

	private String partnerId;
	private String partnerName;
	private String customerNumber;
	private String memberNumber;
	private long requestTimestamp;
	private String signature;

	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public void setRequestTimestamp(long requestTimestamp) {
		this.requestTimestamp = requestTimestamp;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

}
