/*
 * The top-level response body: Gson maps the JSON "sections" array into a list of
 * MembershipSection. The getter returns that list as it is, or null if the key is missing.
 */
package com.zalverio.app.capitastar.module.memberprivileges.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MembershipSectionsResponse {
    @SerializedName("sections")
    @Expose
    private List<MembershipSection> membershipSectionResponses;

    public List<MembershipSection> getMembershipSectionResponses() {
        return membershipSectionResponses;
    }
}
