package com.adobe.marketing.mobile;

/** Stand-in for Adobe's Lifecycle extension (see MobileCore): the handle that registerExtensions takes. */
public final class Lifecycle {
    public static final Class<Lifecycle> EXTENSION = Lifecycle.class;

    private Lifecycle() {
    }
}
