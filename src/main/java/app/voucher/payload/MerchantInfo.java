/*
 * Gson-mapped merchant details: location code and name, merchant user id, and whether ECV is
 * accepted. Getters exist for every field except locationCode.
 */
package app.voucher.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MerchantInfo implements Serializable {
    /**
     * The JSON key isECVAccepted maps to this field, which is read through isEcvAccepted.
     */
    @SerializedName("isECVAccepted")
    @Expose
    private boolean isECVAccepted;
    @SerializedName("locationCode")
    @Expose
    private String locationCode;
    @SerializedName("locationName")
    @Expose
    private String locationName;
    @SerializedName("merchantUserId")
    @Expose
    private String merchantUserId;

    public String getLocationName() {
        return this.locationName;
    }

    public String getMerchantUserId() {
        return this.merchantUserId;
    }

    public boolean isEcvAccepted() {
        return this.isECVAccepted;
    }
}
