/*
 * Strips the appSettings.adBannerConfiguration entry from raw AppConfiguration JSON in the onRead
 * hook of RawTypeAdapterFactory, but only when that entry is a JSON object; a string, array,
 * primitive or absent value is left as it is.
 */
package com.zalverio.app.capitastar.utils.app;

import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.logging.AppLogger;
import util.common.RawTypeAdapterFactory;

public class AdBannerConfigFilter extends RawTypeAdapterFactory {

    public AdBannerConfigFilter() {
        super(AppConfiguration.class);
    }

    @Override
    protected void onRead(JsonElement element) {
        // A missing appSettings makes getAsJsonObject run on null, and a root that is not an
        // object throws too; in either case the exception is logged and the element stays
        // unchanged.
        try {
            JsonElement adBannerConfiguration = element.getAsJsonObject().get("appSettings").getAsJsonObject().get("adBannerConfiguration");
            if (adBannerConfiguration instanceof JsonObject) {
                element.getAsJsonObject().get("appSettings").getAsJsonObject().remove("adBannerConfiguration");
            }
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
    }
}
