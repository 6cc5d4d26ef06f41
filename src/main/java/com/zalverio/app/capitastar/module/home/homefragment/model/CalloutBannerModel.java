/*
 * A shortcut model extended with a next-icon image and a title; only the image has a getter.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.zalverio.app.capitastar.base.model.BaseShortcutModel;

public class CalloutBannerModel extends BaseShortcutModel {
    private String nextIconImage;
    private String title;

    public String getNextIconImage() {
        return nextIconImage;
    }
}
