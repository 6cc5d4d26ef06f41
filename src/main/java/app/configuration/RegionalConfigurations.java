/*
 * Gson maps the "configuredMY" and "configuredSG" JSON arrays into two lists of Configuration.
 * getSgConfigurations and getDefaultConfigurations are aliases that return the same list objects
 * as the SG and MY getters, so changing a field's mapping changes both names.
 */
package app.configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegionalConfigurations {

    @SerializedName("configuredMY")
    @Expose
    private List<Configuration> MYConfigured;

    @SerializedName("configuredSG")
    @Expose
    private List<Configuration> SGConfigured;

    public List getMYConfigured() {
        return MYConfigured;
    }

    public List getSGConfigured() {
        return SGConfigured;
    }

    public List getSgConfigurations() {
        return getSGConfigured();
    }

    /** Outside Singapore (Malaysia). */
    public List getDefaultConfigurations() {
        return getMYConfigured();
    }
}
