/*
 * Gson model of a gateway reply holding a type, a code and a data object whose card type and
 * save-card values are both strings.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GatewayResponse {

    /**
     * Constants whose prefixes match the code and type fields; this class only declares them and
     * compares nothing against them.
     */
    public static final String  CODE_CONTINUE_BUTTON = "CONTINUE_BUTTON";
    public static final String TYPE_PURCHASE = "PURCHASE";
    public static final String TYPE_ADD_CARD = "ADD_CARD";

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("data")
    @Expose
    private GatewayResponseData data;
    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }

    public GatewayResponseData getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    /**
     * Fields are public and are read directly; saveCard is a String, not a boolean, so callers
     * compare text.
     */
    public static class GatewayResponseData{
        @SerializedName("cardType")
        @Expose
        public String cardType;
        @SerializedName("saveCard")
        @Expose
        public String saveCard;
    }
}
