/*
 * Write-only request body carrying an email and a member number, set through setters with no
 * getters.
 */
package com.zalverio.app.capitastar.module.ourpartner.model;

public class EmailMemberRequest {
	private String email;
	private String memberNumber;

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}
}
