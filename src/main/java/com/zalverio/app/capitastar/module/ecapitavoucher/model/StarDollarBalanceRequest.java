/*
 * Adds a checkStarDollarBalance flag to the signed request fields. The flag is set only through
 * this constructor and has no setter.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

public class StarDollarBalanceRequest extends SignedRequest {
    private boolean checkStarDollarBalance;

    public StarDollarBalanceRequest(String customerNumber, String memberNumber, long requestTimestamp, String signature, boolean checkStarDollarBalance) {
        super(customerNumber, memberNumber, requestTimestamp, signature);
        this.checkStarDollarBalance = checkStarDollarBalance;
    }
}
