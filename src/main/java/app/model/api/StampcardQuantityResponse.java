/*
 * Gson reads the stamp card and voucher counts from the JSON keys named in the annotations, and
 * the getters hand them back.
 */
package app.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StampcardQuantityResponse {

    /**
     * If its key is absent, either count stays 0 rather than null.
     */
    @SerializedName("myStampcardQuantity")
    @Expose
    private int myStampcardQuantity;

    @SerializedName("myVoucherQuantity")
    @Expose
    private int myVoucherQuantity;

    /**
     * @return The myStampcardQuantity
     */
    public int getMyStampcardQuantity() {
        return myStampcardQuantity;
    }

    /**
     *
     * @return The myVoucherQuantity
     */
    public int getMyVoucherQuantity() {
        return  myVoucherQuantity;
    }


}
