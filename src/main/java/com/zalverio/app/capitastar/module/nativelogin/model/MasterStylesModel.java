/*
 * Style lists from the JSON keys textStyle and layerStyle; only text styles are exposed, through a
 * raw List getter, while layer styles stay untyped Objects.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MasterStylesModel  {
    @Expose
    @SerializedName("textStyle")
    private List<TextStyleModel> textStyles;

    @Expose
    @SerializedName("layerStyle")
    private List<Object> layerStyles;

    public List getTextStyles() {
        return textStyles;
    }
}
