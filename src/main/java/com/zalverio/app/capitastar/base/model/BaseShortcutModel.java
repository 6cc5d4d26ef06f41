/*
 * Call-to-action model extended with a description and a logo image string.
 */
package com.zalverio.app.capitastar.base.model;

public class BaseShortcutModel extends CTABaseModel {
    private String description;
    private String logoImage;

    public String getLogoImage() {
        return logoImage;
    }
}
