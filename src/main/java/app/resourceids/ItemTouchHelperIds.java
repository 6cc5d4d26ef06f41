/*
 * Holds one resource id constant; the private constructor blocks instantiation.
 */
package app.resourceids;

public final class ItemTouchHelperIds {
    private ItemTouchHelperIds() {
    }

    public static final int item_touch_helper_previous_elevation = 2131428756;
}
