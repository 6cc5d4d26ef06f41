package com.zalverio.app.capitastar.module.payments.model;

import android.text.TextUtils;

/**
 * One payment method the StarPay screen offers to add. The id is the card type ("VISA",
 * "MASTERCARD", "AMEX", "DBS_PAYLAH"); an item that is not selected stays in the list but is not
 * shown.
 */
public class PaymentMethodItem {

    private final String id;
    private final int iconResId;
    private final PaymentMethodDetail detail;
    private boolean selected;

    public PaymentMethodItem(String id, int iconResId, PaymentMethodDetail detail, boolean selected) {
        this.id = id;
        this.iconResId = iconResId;
        this.detail = detail;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public int getIconResId() {
        return iconResId;
    }

    public PaymentMethodDetail getDetail() {
        return detail;
    }

    /**
     * A badge shows only when the detail has a badge text.
     */
    public boolean isBadgeVisible() {
        return detail != null && !TextUtils.isEmpty(detail.getBadgeName());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
