/*
 * Value holder for a region code and its icon resource id, plus an enabled flag that starts true
 * and changes only through setEnabled.
 */
package app.region;

public class RegionEntry {

    private boolean enable = true;

    private int resIcon;

    private String regionCode;

    public RegionEntry(int resIcon, String regionCode) {
        this.resIcon = resIcon;
        this.regionCode = regionCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public int getResIcon() {
        return resIcon;
    }

    public boolean isEnabled() {
        return enable;
    }

    public void setEnabled(boolean enable) {
        this.enable = enable;
    }
}
