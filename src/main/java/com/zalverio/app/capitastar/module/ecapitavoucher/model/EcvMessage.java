/*
 * Gift message shown to a recipient. The JSON keys result, ecvTemplate, senderMessage and
 * senderName fill four fields through @Expose and @SerializedName. valueId, eCVAcceptBy and the
 * deep-link flag carry no annotations and are filled in code through their setters.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EcvMessage {

    @Expose
    @SerializedName("result")
    private String result;

    @Expose
    @SerializedName("ecvTemplate")
    private EcvTemplate ecvTemplate;

    private boolean isFromDeepLink;

    /**
     * Filled from the JSON key senderMessage, not message; getMessage and setMessage use this
     * field.
     */
    @Expose
    @SerializedName("senderMessage")
    private String message;

    @Expose
    @SerializedName("senderName")
    private String senderName;

    private String valueId;

    /**
     * Accessed through getEcvAcceptBy and setEcvAcceptBy, whose casing differs from the field
     * name.
     */
    private String eCVAcceptBy;

    public String getResult() {
        return result;
    }

    public EcvTemplate getEcvTemplate() {
        return ecvTemplate;
    }

    public String getMessage() {
        return message;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getValueId() {
        return valueId;
    }

    public String getEcvAcceptBy() {
        return eCVAcceptBy;
    }

    public boolean isFromDeepLink() {
        return isFromDeepLink;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setEcvTemplate(EcvTemplate ecvTemplate) {
        this.ecvTemplate = ecvTemplate;
    }

    /**
     * Writes isFromDeepLink, which isFromDeepLink() returns.
     */
    public void setFromDeepLink(boolean fromDeepLink) {
        isFromDeepLink = fromDeepLink;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public void setEcvAcceptBy(String eCVAcceptBy) {
        this.eCVAcceptBy = eCVAcceptBy;
    }
}
