/*
 * Device data for a request: a fingerprint, a browser string and a nested BrowserDetails holding
 * screen height, screen width and an integer time-zone value, all filled through setters.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.model;

public class DeviceInfo {

    private String fingerprint;
    private String browser;
    private BrowserDetails browserDetails;

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public void setBrowserDetails(BrowserDetails browserDetails) {
        this.browserDetails = browserDetails;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    /**
     * Static nested class, so it can be built on its own and then handed to setBrowserDetails; its
     * int fields read as 0 until set.
     */
    public static class BrowserDetails {
        private int screenHeight;
        private int screenWidth;
        private int timeZone;

        public void setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
        }

        public void setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
        }

        public void setTimeZone(int timeZone) {
            this.timeZone = timeZone;
        }
    }
}
