/*
 * Write-only request body pairing a member number with a request timestamp and a signature; it has
 * setters only and no signing logic.
 */
package com.zalverio.app.capitastar.module.ourpartner.model;

public class SignedMemberRequest {
	private String memberNumber;
	private String signature;
	private long requestTimestamp;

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
