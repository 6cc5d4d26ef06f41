/*
 * Request holder for one member number, set through its only setter.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

public class MemberNumberParam {
    private String memberNumber;

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }
}
