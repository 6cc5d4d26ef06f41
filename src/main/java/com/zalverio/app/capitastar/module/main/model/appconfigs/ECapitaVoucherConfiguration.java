/*
 * Holds eCV settings with defaults set in field initializers. Without annotations, Gson maps JSON
 * keys equal to the field names. The implicit no-arg constructor runs these initializers, so any
 * key absent from the JSON keeps its default. Getters return values unchanged.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

public class ECapitaVoucherConfiguration {
    /**
     * Switch strings: by default the feature reads "On" and conversion reads "Off" until the JSON
     * sets them.
     */
    private String ecvFeatureEnabled = "On";
    private String conversionOfStarToECV = "Off";
    /**
     * Defaults give a range of 10 to 500, with a wallet limit of 995 set below.
     */
    private double eCVMinAmount = 10;
    private double eCVMaxAmount = 500;

    /**
     * Primitive defaults of 1000 and 10 hold unless the JSON provides these keys.
     */
    private int conversionRate = 1000;
    private int maxRecipientsPerTransaction = 10;

    /**
     * These fields have no initializer, so they stay null, or 0 and false for the primitives, when
     * their keys are absent.
     */
    private String customerDisplaysQrCode;
    private String eCVDenominationForGifting;
    private double eCVWalletLimit = 995;
    private String eCVDenominationForBuying;
    private String eCVGiftingViaMobileNoMode;
    private int qcRequestDuration;
    private boolean qcSystem;

    private String ecvTnC;
    private String joinedECVTnC;

    private String showBalanceWithCombined;
    private String ecvUtilisationDenomination;

    public String getConversionOfStarToECV() {
        return conversionOfStarToECV;
    }

    public int getConversionRate() {
        return conversionRate;
    }

    public String getCustomerDisplaysQrCode() {
        return customerDisplaysQrCode;
    }

    public String getEcvFeatureEnabled() {
        return ecvFeatureEnabled;
    }

    public String getEcvTnC() {
        return ecvTnC;
    }

    public String getEcvUtilisationDenomination() {
        return ecvUtilisationDenomination;
    }

    public String getJoinedECVTnC() {
        return joinedECVTnC;
    }

    public int getMaxRecipientsPerTransaction() {
        return maxRecipientsPerTransaction;
    }

    public String getShowBalanceWithCombined() {
        return showBalanceWithCombined;
    }

    public String getECVDenominationForBuying() {
        return eCVDenominationForBuying;
    }

    public String getECVDenominationForGifting() {
        return eCVDenominationForGifting;
    }

    public String getECVGiftingViaMobileNoMode() {
        return eCVGiftingViaMobileNoMode;
    }

    public double getECVMaxAmount() {
        return eCVMaxAmount;
    }

    public double getECVMinAmount() {
        return eCVMinAmount;
    }

    public double getECVWalletLimit() {
        return eCVWalletLimit;
    }

}
