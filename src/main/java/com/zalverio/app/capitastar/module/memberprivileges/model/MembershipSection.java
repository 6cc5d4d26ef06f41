/*
 * One section of the membership sections response, whose name, type and entries Gson fills from
 * JSON. Entries is a raw List, so Gson fills it with its default types, such as maps for JSON
 * objects.
 */
package com.zalverio.app.capitastar.module.memberprivileges.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MembershipSection {
    @SerializedName("sectionName")
    @Expose
    private String sectionName;
    @SerializedName("sectionType")
    @Expose
    private String sectionType;
    @SerializedName("entries")
    @Expose
    private List entries;

    public List getEntries() {
        return entries;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSectionType() {
        return sectionType;
    }
}
