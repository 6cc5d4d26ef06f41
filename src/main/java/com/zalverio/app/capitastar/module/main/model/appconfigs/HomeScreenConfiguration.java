package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeScreenConfiguration {

    /**
     * Defaults to 3 when the key is absent, because the implicit constructor runs before binding.
     */
    @SerializedName("durationViewSection")
    @Expose
    private int durationViewSection = 3;

    public int getDurationViewSection() {
        return durationViewSection;
    }

    /** Seconds a section must stay on screen before its impression counts. */
    public int getMinViewSeconds() {
        return getDurationViewSection();
    }
}
