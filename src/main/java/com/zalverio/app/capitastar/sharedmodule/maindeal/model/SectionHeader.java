/*
 * Holds a section heading's tag and title for display, with enableTitle defaulting to true until
 * setEnableTitle changes it; it has no Gson annotations and is filled through its setters.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.model;

public class SectionHeader  {

    private String tag;
    private String title;
    private boolean enableTitle=true;

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnableTitle() {
        return enableTitle;
    }

    public void setEnableTitle(boolean enableTitle) {
        this.enableTitle = enableTitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
