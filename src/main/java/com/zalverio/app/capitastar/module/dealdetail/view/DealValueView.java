/*
 * Contract for a view that shows a numeric amount or clears it.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

public interface DealValueView {

    void setAmount(double amount);

    void clearAmount();

}
