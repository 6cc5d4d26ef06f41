package com.adobe.marketing.mobile;

/** Stand-in for Adobe's UserProfile extension (see MobileCore): the handle that registerExtensions takes. */
public final class UserProfile {
    public static final Class<UserProfile> EXTENSION = UserProfile.class;

    private UserProfile() {
    }
}
