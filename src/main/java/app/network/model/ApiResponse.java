/*
 * Gson model with a raw result list and a message string, both mapped by their JSON names.
 */
package app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse {

    @SerializedName("result")
    @Expose
    private List result;

    @SerializedName("message")
    @Expose
    private String message;
}
