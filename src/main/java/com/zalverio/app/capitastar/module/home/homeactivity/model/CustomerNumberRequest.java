/*
 * Request wrapping a single customer number, written through its only setter.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.model;

public class CustomerNumberRequest {

    private String customerNumber;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }
}
