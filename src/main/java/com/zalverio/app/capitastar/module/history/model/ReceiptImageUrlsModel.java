/*
 * Exposes three image URL strings through getters only. The fields have no setters or Gson
 * annotations.
 */
package com.zalverio.app.capitastar.module.history.model;

public class ReceiptImageUrlsModel {

    //high, medium, low resolution
    private String imageMediumUrl;
    private String imageHighUrl;
    private String imageLowUrl;

    public String getImageHighUrl() {
        return imageHighUrl;
    }

    public String getImageLowUrl() {
        return imageLowUrl;
    }

    public String getImageMediumUrl() {
        return imageMediumUrl;
    }
}
