/*
 * Gson maps a voucher's submit date, days to expiry and status flag from JSON, with a plain getter
 * for each.
 */
package app.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherStatusResponse {
    /**
     * The date stays the raw JSON string; nothing here parses it.
     */
    @SerializedName("dateSubmit")
    @Expose
    private String dateSubmit;

    @SerializedName("expireDays")
    @Expose
    private int expireDays;

    /**
     * A missing key leaves status false, the same as an explicit false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    /**
     * @return Date Submit
     */
    public String getDateSubmit() {
        return dateSubmit;
    }


    /**
     * @return Expire Days
     */
    public int getExpireDays() {
        return expireDays;
    }


    /**
     * @return Status
     */
    public boolean getStatus() {
        return status;
    }
}
