/*
 * Gson model that reads the JSON "status" key; there is no accessor.
 */
package app.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @Expose
    @SerializedName("status")
    private String status;

}
