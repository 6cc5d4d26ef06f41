package com.adobe.marketing.mobile;

/** Stand-in for Adobe's Analytics extension (see MobileCore): the handle that registerExtensions takes. */
public final class Analytics {
    public static final Class<Analytics> EXTENSION = Analytics.class;

    private Analytics() {
    }
}
