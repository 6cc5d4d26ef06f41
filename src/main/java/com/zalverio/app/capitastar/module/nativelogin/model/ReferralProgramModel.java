/*
 * Referral settings with no annotations, so Gson maps them by field name: a terms string and a
 * campaign flag that defaults to false.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

public class ReferralProgramModel {
    private String referralProgramTnC;
    private boolean referralCampaign;

    public String getReferralProgramTnC() {
        return referralProgramTnC;
    }

    public boolean isReferralCampaign() {
        return referralCampaign;
    }
}
