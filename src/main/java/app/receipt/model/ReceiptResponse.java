/*
 * Gson model pairing a nested ImageResponse under the "image" key with a "status" string; only the
 * image has a getter.
 */
package app.receipt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiptResponse {
    @Expose
    @SerializedName("image")
    private ImageResponse image;
    @Expose
    @SerializedName("status")
    private String status;

    public ImageResponse getImage() {
        return image;
    }
}
