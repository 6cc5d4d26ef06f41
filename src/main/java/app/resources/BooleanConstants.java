package app.resources;

public final class BooleanConstants {

    /**
     * Autoboxed, so this is the same instance as Boolean.TRUE.
     */
    public static final Boolean TRUE = true;
}
