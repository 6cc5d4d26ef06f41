/*
 * Stamp progress section: a BaseCtaCampaignDetail holding border, completed-portion and
 * uncompleted-portion colours, a voucher count set against a maximum, and an icon image. It also
 * has three nested parts: a main button that is itself a CTABaseModel, a progress text block and a
 * completion button. Every field of the outer class is bound to a JSON key of the same name and
 * read through getters only. The nested classes are inner, not static, so each instance holds a
 * reference to an enclosing ItemMiniStampCampaignDetail.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemMiniStampCampaignDetail extends BaseCtaCampaignDetail {
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("mainButton")
    private MainButton mainButton;
    @Expose
    @SerializedName("borderColor")
    private String borderColor;
    @Expose
    @SerializedName("completedPortionColor")
    private String completedPortionColor;
    @Expose
    @SerializedName("uncompletedPortionColor")
    private String uncompletedPortionColor;
    /**
     * vouchersCount is an int while vouchersToCount further down is a String; no code here links
     * the two.
     */
    @Expose
    @SerializedName("vouchersCount")
    private int vouchersCount;
    /**
     * Starts at 1 instead of the int default 0. The initializer runs only when a constructor
     * builds the object, and a JSON value for maxCount replaces it.
     */
    @Expose
    @SerializedName("maxCount")
    private int maxCount=1;
    @Expose
    @SerializedName("progressDescription")
    private ProgressDescription progressDescription;
    @Expose
    @SerializedName("completionButton")
    private CompletionButton completionButton;
    @Expose
    @SerializedName("vouchersToCount")
    private String vouchersToCount;
    @Expose
    @SerializedName("gamestampIconImage")
    private String gamestampIconImage;

    public String getBorderColor() {
        return borderColor;
    }

    public String getCompletedPortionColor() {
        return completedPortionColor;
    }

    public CompletionButton getCompletionButton() {
        return completionButton;
    }

    public String getDescription() {
        return description;
    }

    public String getGamestampIconImage() {
        return gamestampIconImage;
    }

    public MainButton getMainButton() {
        return mainButton;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ProgressDescription getProgressDescription() {
        return progressDescription;
    }

    public String getUncompletedPortionColor() {
        return uncompletedPortionColor;
    }

    public int getVouchersCount() {
        return vouchersCount;
    }

    public String getVouchersToCount() {
        return vouchersToCount;
    }

    /**
     * Completion button style and state: fill and border colours, a label and an isEnable flag.
     * The fields are package-private and read through getters.
     */
    public class CompletionButton {
        String buttonFillColor;
        String buttonBorderColor;
        String buttonName;
        boolean isEnable;

        public String getButtonBorderColor() {
            return buttonBorderColor;
        }

        public String getButtonFillColor() {
            return buttonFillColor;
        }

        public String getButtonName() {
            return buttonName;
        }

        public boolean isEnable() {
            return isEnable;
        }
    }

    /**
     * Progress text parts: prefix, middle and suffix units, a text colour, an isEnable flag and a
     * text value.
     */
    public class ProgressDescription {
        String unitPrefix;
        String unitMiddle;
        String unitSuffix;
        String textColor;
        String text;
        boolean isEnable;

        public String getTextColor() {
            return textColor;
        }

        public String getUnitMiddle() {
            return unitMiddle;
        }

        public String getUnitPrefix() {
            return unitPrefix;
        }

        public String getUnitSuffix() {
            return unitSuffix;
        }

        public boolean isEnable() {
            return isEnable;
        }
    }

    /**
     * Extends CTABaseModel, so the main button carries whatever that model holds, and adds fill
     * and border colours and an isEnable flag.
     */
    public class MainButton extends CTABaseModel {
        String buttonFillColor;
        String buttonBorderColor;
        boolean isEnable;

        public String getButtonFillColor() {
            return buttonFillColor;
        }

        public boolean isEnable() {
            return isEnable;
        }

        public String getButtonBorderColor() {
            return buttonBorderColor;
        }
    }
}
