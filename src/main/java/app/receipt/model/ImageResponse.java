/*
 * Gson model whose image field is filled from the JSON key "Result", not "image".
 */
package app.receipt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageResponse {
    @Expose
    @SerializedName("Result")
    private String image;

    public String getImage() {
        return image;
    }
}
