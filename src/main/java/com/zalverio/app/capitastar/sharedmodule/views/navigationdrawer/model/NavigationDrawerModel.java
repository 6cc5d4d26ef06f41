package com.zalverio.app.capitastar.sharedmodule.views.navigationdrawer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The side drawer's layout: named sections of menu items, and the hash the server gives this
 * layout. A response without sections means the cached layout with the sent hash is still current.
 */
public class NavigationDrawerModel {

    @SerializedName("hash")
    @Expose
    private String hash;

    @SerializedName("sections")
    @Expose
    private List<NavigationMenuSection> sections;

    public String getHash() {
        return hash;
    }

    public List getSections() {
        return sections;
    }

    /**
     * "Sticky Section" or "Scrollable Section 1" to "3"; the first section's isDefaultConfig picks
     * fixed colours over the configured theme.
     */
    public static class NavigationMenuSection {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("defaultConfig")
        @Expose
        private boolean defaultConfig;

        @SerializedName("items")
        @Expose
        private List<NavigationMenuItem> items;

        private boolean expanded;

        public String getName() {
            return name;
        }

        public List getItems() {
            return items;
        }

        public boolean isDefaultConfig() {
            return defaultConfig;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    /**
     * One drawer row. "Location" rows hold the country switch; other rows open their url, in the
     * app or outside as openUrlIn says, or else the screen their key names (a deep link screen
     * type).
     */
    public static class NavigationMenuItem {

        @SerializedName("key")
        @Expose
        private String key;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("iconUrl")
        @Expose
        private String iconUrl;

        @SerializedName("lineColor")
        @Expose
        private String lineColor;

        @SerializedName("url")
        @Expose
        private String url;

        @SerializedName("openUrlIn")
        @Expose
        private String openUrlIn;

        @SerializedName("guestVisible")
        @Expose
        private boolean guestVisible;

        private int notificationCount;

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLineColor() {
            return lineColor;
        }

        public void setLineColor(String lineColor) {
            this.lineColor = lineColor;
        }

        public String getUrl() {
            return url;
        }

        public String getOpenUrlIn() {
            return openUrlIn;
        }

        public boolean isGuestVisible() {
            return guestVisible;
        }

        public int getNotificationCount() {
            return notificationCount;
        }

        public void setNotificationCount(int notificationCount) {
            this.notificationCount = notificationCount;
        }
    }
}
