/*
 * A product promotion entry built on a call-to-action base model and read from JSON through Gson
 * key mappings, with a promotion type that selects image or text promotion.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.google.gson.annotations.SerializedName;

public class ECMProductModel extends CTABaseModel {

    public static final String PROMOTION_TYPE_IMAGE = "Image";
    public static final String PROMOTION_TYPE_TEXT = "Text";

    /**
     * The JSON key "title" lands in brandTitle; likewise "productImage" and "description" fill
     * productImg and productDesc below.
     */
    @SerializedName("title")
    private String brandTitle;

    /**
     * Defaults to Text when the object is built by its constructor.
     */
    @SerializedName("promotionType")
    private String promotionType = PROMOTION_TYPE_TEXT;

    @SerializedName("productImage")
    private String productImg;

    @SerializedName("promotionLabel")
    private String promotionLabel;

    @SerializedName("description")
    private String productDesc;

    /**
     * Prices are kept as strings exactly as received; no parsing or arithmetic happens here.
     */
    @SerializedName("retailPrice")
    private String retailPrice;

    @SerializedName("salePrice")
    private String salePrice;

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getPromotionLabel() {
        return promotionLabel;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    /**
     * Compares against "Image" ignoring case, so "image" or "IMAGE" count; null or any other
     * value, including the Text default, gives false.
     */
    public boolean isImagePromotion() {
        return PROMOTION_TYPE_IMAGE.equalsIgnoreCase(promotionType);
    }

    public String getBrandTitle() {
        return brandTitle;
    }
}
