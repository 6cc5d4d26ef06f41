/*
 * Request pairing a partner name with a member number; both stay null until their setters run.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.model;

public class PartnerMemberRequest {

    private String partner;

    private String memberNumber;

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }
}
