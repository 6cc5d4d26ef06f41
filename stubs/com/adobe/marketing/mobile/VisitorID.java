package com.adobe.marketing.mobile;

/** Stand-in for Adobe's visitor id (see MobileCore): its authentication states. */
public final class VisitorID {
    private VisitorID() {
    }

    public enum AuthenticationState {
        UNKNOWN, AUTHENTICATED, LOGGED_OUT
    }
}
