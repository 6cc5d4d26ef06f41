/*
 * A named entry with a selection flag that starts false on every new instance. copy() returns a
 * shallow clone through Object.clone, so the copy shares the same name string.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectableItem implements Cloneable{

    @SerializedName("name")
    @Expose
    private String name;

    private boolean isSelected = false;

    public SelectableItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public Object copy() {
        try {
            return (SelectableItem) super.clone();
        } catch (Exception e) {
            return null;
        }
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
