/*
 * One entry of the morePaymentMethods list, holding a card type, name, description and link that
 * Gson fills from their JSON keys. Because it is Serializable, it can go into a Bundle or Intent
 * extra without Parcelable code.
 */
package com.zalverio.app.capitastar.module.daldedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentMethodItem implements Serializable {
    @Expose @SerializedName("cardType") private String cardType;
    @Expose @SerializedName("description") private String description;
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("url") private String url;

    public String getCardType() {
        return this.cardType;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }
}
