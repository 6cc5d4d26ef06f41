/*
 * The Gson target for the payment-methods response: a title, a description, two section headers
 * and two lists. activePaymentMethods holds ActivePaymentMethodsModel cards, which
 * toStarPayCardModel can turn into StarPayCardModel. The other list holds PaymentMethodItem
 * entries.
 */
package com.zalverio.app.capitastar.module.daldedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentMethodsResponse {
    @Expose @SerializedName("type") private String type;
    @Expose @SerializedName("title") private String title;
    @Expose @SerializedName("description") private String description;
    @Expose @SerializedName("activePaymentMethodsHeader") private String activePaymentMethodsHeader;
    @Expose @SerializedName("paymentMethodsHeader") private String paymentMethodsHeader;
    @Expose @SerializedName("activePaymentMethods") private List<ActivePaymentMethodsModel> activePaymentMethods;
    /**
     * The JSON key is morePaymentMethods, but the field and its getter are named paymentMethods.
     */
    @Expose @SerializedName("morePaymentMethods") private List<PaymentMethodItem> paymentMethods;

    /**
     * Returns the list as Gson built it, with ActivePaymentMethodsModel elements, or null when the
     * key is absent.
     */
    public List getActivePaymentMethods() {
        return this.activePaymentMethods;
    }

    public String getActivePaymentMethodsHeader() {
        return this.activePaymentMethodsHeader;
    }

    public String getDescription() {
        return this.description;
    }

    public List getPaymentMethods() {
        return this.paymentMethods;
    }

    public String getPaymentMethodsHeader() {
        return this.paymentMethodsHeader;
    }

    public String getTitle() {
        return this.title;
    }
}
