/*
 * Gson model of an error body: a message and a success flag, each bound to a JSON key of the same
 * name and exposed for serialization.
 */
package api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiError {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private boolean success;

    /**
     * No args constructor for use in serialization
     */
    public ApiError() {
    }

    public ApiError(String message, boolean success) {
        this.message = message;
        this.success = success;
    }
}
