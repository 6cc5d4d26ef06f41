package com.adobe.marketing.mobile;

/** Stand-in for Adobe's Signal extension (see MobileCore): the handle that registerExtensions takes. */
public final class Signal {
    public static final Class<Signal> EXTENSION = Signal.class;

    private Signal() {
    }
}
