package com.zalverio.app.capitastar.module.payments.model;

/**
 * What a payment method row shows: its name and, when it has one, a badge (its text and colours
 * as colour ints).
 */
public class PaymentMethodDetail {

    private final String name;
    private final String badgeName;
    private final int badgeColor;
    private final int badgeTextColor;

    public PaymentMethodDetail(String name, String badgeName, int badgeColor, int badgeTextColor) {
        this.name = name;
        this.badgeName = badgeName;
        this.badgeColor = badgeColor;
        this.badgeTextColor = badgeTextColor;
    }

    public String getName() {
        return name;
    }

    public String getBadgeName() {
        return badgeName;
    }

    public int getBadgeColor() {
        return badgeColor;
    }

    public int getBadgeTextColor() {
        return badgeTextColor;
    }
}
