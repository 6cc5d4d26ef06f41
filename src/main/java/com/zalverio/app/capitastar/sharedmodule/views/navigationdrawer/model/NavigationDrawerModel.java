package com.zalverio.app.capitastar.sharedmodule.views.navigationdrawer.model;

import java.util.List;

/**
 * The side menu as the layout configuration sends it (and res/raw/default_data_drawer_*.json holds
 * it): named sections of items. The hash identifies the version, so an unchanged menu is not sent
 * again.
 */
public class NavigationDrawerModel {

    private String hash;
    private List<NavigationMenuSection> sections;

    public String getHash() {
        return hash;
    }

    public List<NavigationMenuSection> getSections() {
        return sections;
    }

    public static class NavigationMenuSection {
        private String name;
        private boolean defaultConfig;
        private boolean expanded;
        private List<NavigationMenuItem> items;

        public String getName() {
            return name;
        }

        public boolean isDefaultConfig() {
            return defaultConfig;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public List<NavigationMenuItem> getItems() {
            return items;
        }
    }

    public static class NavigationMenuItem {
        private String key;
        private String type;
        private String title;
        private String iconUrl;
        private String lineColor;
        private int notificationCount;
        private boolean guestVisible;

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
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

        public int getNotificationCount() {
            return notificationCount;
        }

        public void setNotificationCount(int notificationCount) {
            this.notificationCount = notificationCount;
        }

        public boolean isGuestVisible() {
            return guestVisible;
        }
    }
}
