/*
 * Holds a single int resource identifier, assigned in a static initializer.
 */
package res;

/**
 * Resources for Startup
 */
public final class StartupResources {

    private StartupResources() { }

    public static final int  androidx_startup;

    static {
        androidx_startup = 2131886271;
    }
}
