/*
 * Groups color-named int constants in a class that cannot be instantiated. As compile-time
 * constants, their values are copied into any code that uses them.
 */
package app.resource;

public final class ColorResources {
    private ColorResources() {

    }

    public static final int androidx_core_ripple_material_light = 2131099698;
    public static final int androidx_core_secondary_text_default_material_light = 2131099699;
    public static final int call_notification_answer_color = 2131099722;
    public static final int call_notification_decline_color = 2131099723;
    public static final int notification_action_color_filter = 2131100015;
    public static final int notification_icon_bg_color = 2131100016;
}
