/*
 * Holds a single int constant in a class that cannot be instantiated.
 */
package app.resource;

public final class IntegerResources {
    private IntegerResources() {

    }

    public static final int status_bar_notification_info_maxnum = 2131492888;
}
