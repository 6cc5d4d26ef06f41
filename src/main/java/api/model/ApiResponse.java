/*
 * Gson model of a response envelope: a status, a list of error messages, a nested ApiError and a
 * description, each mapped to its JSON key.
 */
package api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApiResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("errorMsgs")
    @Expose
    private List<String> errorMsgs = new ArrayList<>();
    @SerializedName("error")
    @Expose
    private ApiError error;
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * No args constructor for use in serialization
     */
    public ApiResponse() {
    }

    public ApiResponse(String status, List<String> errorMsgs, ApiError error, String description) {
        this.status = status;
        this.errorMsgs = errorMsgs;
        this.error = error;
        this.description = description;
    }

}
