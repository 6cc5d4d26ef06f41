/*
 * Gson model reading a single "status" string from JSON and exposing it through a getter.
 */
package app.receipt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
