/*
 * Write-only request body pairing a customer number with a member number; the class has setters
 * but no getters.
 */
package com.zalverio.app.capitastar.module.ourpartner.model;

public class CustomerMemberRequest {
	private String customerNumber;
	private String memberNumber;

	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}
}
