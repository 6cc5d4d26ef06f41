package com.adobe.marketing.mobile;

/**
 * Stand-in for Adobe's Identity extension (see MobileCore): the handle that registerExtensions
 * takes, and the member identifier synced at log in, written to the log.
 */
public final class Identity {
    public static final Class<Identity> EXTENSION = Identity.class;

    private Identity() {
    }

    public static void syncIdentifier(String identifierType, String identifier, VisitorID.AuthenticationState state) {
        MobileCore.log("identifier " + identifierType + " " + state);
    }
}
