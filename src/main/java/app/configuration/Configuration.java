/*
 * Holds one named configuration and its shortcut models. Gson fills the shortcut list from the
 * JSON key "value", and the two string constants are configuration names that callers can compare
 * against getConfigurationName.
 */
package app.configuration;

import com.zalverio.app.capitastar.base.model.BaseShortcutModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Configuration {
    public static final String CONFIGURATION_STAR$ = "Your Balance Summary - STAR$";
    public static final String CONFIGURATION_ECV = "Your Balance Summary - eCapitaVoucher";

    private String configurationName;

    @SerializedName("value")
    @Expose
    private List<BaseShortcutModel> shortcutModels;


    public String getConfigurationName() {
        return configurationName;
    }

    /**
     * Returns the deserialized list as a raw List, so callers must cast elements to
     * BaseShortcutModel themselves.
     */
    public List getShortcutModels() {
        return shortcutModels;
    }
}
