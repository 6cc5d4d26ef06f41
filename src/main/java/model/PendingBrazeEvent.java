package model;

import org.json.JSONObject;

/** A messaging-SDK event held back until the app configs (with the logging allow list) are loaded. */
public class PendingBrazeEvent {
    private String eventName;
    private String category;
    private JSONObject properties;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }
}
