package com.zalverio.app.capitastar.module.notifications.model;

/**
 * Holds one member number, written through its setter and never read back by this class.
 */
public class MemberNumberRequest {
    private String memberNumber;

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }
}
