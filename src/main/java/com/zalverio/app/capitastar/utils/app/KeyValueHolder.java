/*
 * Mutable pair of strings: primary is set only through the one-argument constructor, and secondary
 * only through its setter.
 */
package com.zalverio.app.capitastar.utils.app;

public class KeyValueHolder {

    private String primary;
    private String secondary;

    public KeyValueHolder() {}

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setSecondary(String secondary) { this.secondary = secondary; }

    public KeyValueHolder(String primary) {
        this.primary = primary;
    }
}
