package app.resources;

public final class BooleanConstants {

    /**
     * Autoboxed, so this is the same instance as Boolean.TRUE.
     */
    public static final Boolean TRUE = true;

    /** Pin the servers' certificates (the assets under certificates/) when any ship. */
    public static final boolean VERIFY_CERT = true;
}
