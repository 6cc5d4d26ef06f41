/*
 * Gson fills enabledGroupTypes from the JSON key of the same name, and the list stays null when
 * that key is missing.
 */
package app.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupTypesResponse {

    @SerializedName("enabledGroupTypes")
    @Expose
    private List<String> enabledGroupTypes;

    /**
     * @return The enabledGroupTypes
     */
    public List getEnabledGroupTypes() {
        return enabledGroupTypes;
    }

}
