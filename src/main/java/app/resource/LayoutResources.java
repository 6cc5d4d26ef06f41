/*
 * Holds int constants named after layouts in a class that cannot be instantiated. As compile-time
 * constants their values are inlined into every caller, so edits need those callers rebuilt.
 */
package app.resource;

public final class LayoutResources {
	private LayoutResources() {

	}

	public static final int custom_dialog = 2131624112;
    public static final int ime_base_split_test_activity = 2131624231;
    public static final int ime_secondary_split_test_activity = 2131624232;
    public static final int notification_action = 2131624458;
    public static final int notification_action_tombstone = 2131624459;
    public static final int notification_template_custom_big = 2131624466;
    public static final int notification_template_icon_group = 2131624467;
    public static final int notification_template_part_chronometer = 2131624471;
    public static final int notification_template_part_time = 2131624472;
}
