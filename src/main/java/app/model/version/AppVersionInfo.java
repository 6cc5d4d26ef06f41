/*
 * Gson model for the version-check response that maps the url and level JSON fields; level is kept
 * as a string, which matches the type of the PRIORITY constants.
 */
package app.model.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersionInfo {
    public static final String DEVICE_TYPE_ANDROID = "Android";
    public static final String PRIORITY_0 = "0";
    public static final String PRIORITY_1 = "1";
    public static final String PRIORITY_2 = "2";

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("level")
    private String level;

    public String getLevel() {
        return level;
    }
}
