/*
 * Holds display values for one voucher: its name, a light and dark gradient pair, text, font
 * colour and a heat map percentage, readable through getters only.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

public class VoucherDisplayModel {
    private String voucherCode;
    private String voucherName;
    private String lightGradient;
    private String darkGradient;
    private String displayText;
    private String fontColour;
    /**
     * A plain int with no bounds check, so values outside 0 to 100 pass through unchanged.
     */
    private int heatMapPercent;

    public String getDarkGradient() {
        return darkGradient;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getFontColour() {
        return fontColour;
    }

    public int getHeatMapPercent() {
        return heatMapPercent;
    }

    public String getLightGradient() {
        return lightGradient;
    }

    public String getVoucherName() {
        return voucherName;
    }
}
