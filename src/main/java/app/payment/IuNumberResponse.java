/*
 * Gson model for a response carrying a name, an IU number value, and an error code and message.
 * Only the value has a getter.
 */
package app.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IuNumberResponse {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("value")
    private String iuNumberValue;
    @Expose
    @SerializedName("errorCode")
    private String errorCode;
    @Expose
    @SerializedName("message")
    private String errorMessage;

    public String getIuNumberValue() {
        return iuNumberValue;
    }

    /**
     * Gives Gson a no-argument constructor to build the object from.
     */
    public IuNumberResponse() {
    }

    public IuNumberResponse(String name, String iuNumberValue, String errorCode, String errorMessage) {
        this.name = name;
        this.iuNumberValue = iuNumberValue;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
