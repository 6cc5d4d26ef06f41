/*
 * Gson model of a card session reply, with each JSON key mapped by SerializedName onto a private
 * field of the same name.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardSessionResponse {
    /**
     * Expose only matters when the Gson instance excludes unannotated fields; otherwise the
     * SerializedName key alone decides the mapping.
     */
    @SerializedName("hostedSessionPageUrl")
    @Expose
    private String hostedSessionPageUrl;
    @SerializedName("memberNumber")
    @Expose
    private String memberNumber;
    @SerializedName("sessionKey")
    @Expose
    private String sessionKey;
    @SerializedName("acsPageUrl")
    @Expose
    private String acsPageUrl;

    public String getAcsPageUrl() {
        return acsPageUrl;
    }

    public String getHostedSessionPageUrl() {
        return hostedSessionPageUrl;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
