/*
 * Gathers payment settings from app config: a mode string per payment method, terms strings,
 * per-method wallet limit popup settings, partner downtime flags, a display order of methods and
 * description texts for the method list. Annotated fields map JSON keys that may differ from the
 * Java names, while unannotated ones rely on Gson matching the field name. Getters return the
 * fields as stored, and only the method order has a built-in starting value.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class PaymentConfigs {

    /**
     * Unannotated strings like these are matched to JSON keys of the same name under Gson's
     * default naming, and they stay null when a key is missing.
     */
    private String payWithStar;
    private String visaPaymentMethod;

    private String paymentGateway;
    private String dbsPayLahPaymentGatewayMode;
    private String payNowPaymentMode;

    private String mpgsTnC;

    private String wirecardTnC;

    public String getPayNowPaymentMode() {
        return payNowPaymentMode;
    }

    public String getVisaPaymentMethod() {
        return visaPaymentMethod;
    }

    @Expose
    @SerializedName("commonVisaOrMasterCard")
    private EcvPreferenceConfiguration commonVisaOrMasterCard;

    /**
     * The JSON key ends in LimitPopup while the field ends in Configs, so the field can be renamed
     * freely but the key text must stay as the config JSON spells it.
     */
    @Expose
    @SerializedName("visaEcvWalletLimitPopup")
    private EcvRewardDialogConfiguration visaEcvWalletConfigs;

    @Expose
    @SerializedName("mastercardEcvWalletLimitPopup")
    private MastercardEcvLimitPopup mastercardEcvWalletConfigs;

    @Expose
    @SerializedName("dbsPayLahEcvWalletLimitPopup")
    private EcvRewardPopupInfo dbsPayLahECVWalletConfigs;

    @Expose
    @SerializedName("payNowEcvWalletLimitPopup")
    private PayNowEcvLimitPopup payNowEcvWalletConfigs;

    @Expose
    @SerializedName("amexEcvWalletLimitPopup")
    private EcvRewardPopupConfiguration amexEcvWalletConfigs;

    /**
     * This nested object is null when its key is missing, so callers of getPartnersDowntime must
     * check for null before reading its flags.
     */
    @Expose
    @SerializedName("partnersDowntime")
    private PartnersDowntime partnersDowntime;

    /**
     * Serves as the default order when the JSON has no order key: Gson runs this initializer
     * through the implicit no-arg constructor and overwrites the field only when the key is
     * present. Arrays.asList gives a fixed-size list, so add or remove on the default throws
     * UnsupportedOperationException, while a list read from JSON is an ArrayList. The entries are
     * payment-method field names, for example amexPaymentMethod.
     */
    @Expose
    @SerializedName("order")
    private List<String> paymentMethodOrder = Arrays.asList("dbsPayLahPaymentGatewayMode", "amexPaymentMethod", "mastercardPaymentMethod", "visaPaymentMethod", "netsPayPaymentGatewayMode", "payNowPaymentMode");

    private String amexPaymentMethod;

    private String mastercardPaymentMethod;

    public PartnersDowntime getPartnersDowntime() {
        return partnersDowntime;
    }

    public String getPayWithStar() {
        return payWithStar;
    }

    public EcvRewardDialogConfiguration getVisaEcvWalletConfigs() {
        return visaEcvWalletConfigs;
    }

    public MastercardEcvLimitPopup getMastercardEcvWalletConfigs() {
        return mastercardEcvWalletConfigs;
    }

    public EcvRewardPopupInfo getDbsPayLahECVWalletConfigs() {
        return dbsPayLahECVWalletConfigs;
    }

    public PayNowEcvLimitPopup getPayNowEcvWalletConfigs() {
        return payNowEcvWalletConfigs;
    }

    public EcvRewardPopupConfiguration getAmexEcvWalletConfigs() {
        return amexEcvWalletConfigs;
    }

    public String getDbsPayLahPaymentGatewayMode() {
        return dbsPayLahPaymentGatewayMode;
    }

    public String getAmexPaymentMethod() {
        return amexPaymentMethod;
    }

    public String getMastercardPaymentMethod() {
        return mastercardPaymentMethod;
    }

    /**
     * Returns the stored list, which may be the fixed-size default, with its strings typed as
     * Object.
     */
    public List getPaymentMethodOrder() {
        return paymentMethodOrder;
    }

    public String getMpgsTnC() {
        return mpgsTnC;
    }

    // The card descriptions and fee notes of the payment method lists.
    @SerializedName("amexFeeDescription")
    private String amexFeeDescription;

    @SerializedName("visaFeeDescription")
    private String visaFeeDescription;

    @SerializedName("mastercardFeeDescription")
    private String mastercardFeeDescription;

    @SerializedName("amexDescription")
    private String amexDescription;

    @SerializedName("visaDescription")
    private String visaDescription;

    @SerializedName("otherCardDescription")
    private String otherCardDescription;

    @SerializedName("promotedCardDescription")
    private String promotedCardDescription;

    @SerializedName("payNowDescription")
    private String payNowDescription;

    public String getAmexFeeDescription() {
        return amexFeeDescription;
    }

    public String getVisaFeeDescription() {
        return visaFeeDescription;
    }

    public String getMastercardFeeDescription() {
        return mastercardFeeDescription;
    }

    public String getAmexDescription() {
        return amexDescription;
    }

    public String getVisaDescription() {
        return visaDescription;
    }

    public String getOtherCardDescription() {
        return otherCardDescription;
    }

    public String getPromotedCardDescription() {
        return promotedCardDescription;
    }

    public String getPayNowDescription() {
        return payNowDescription;
    }

}
