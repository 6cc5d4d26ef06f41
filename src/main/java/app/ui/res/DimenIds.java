/*
 * Holds named int constants for browser-action menu, compat button and notification dimensions. It
 * exposes only static final fields and cannot be instantiated. The values are constant
 * expressions, so code that reads them picks up a changed value only when that code is rebuilt.
 */
package app.ui.res;

/**
 * Declared final so the class cannot be subclassed. Its only purpose is to group the constants.
 */
public final class DimenIds {

    /**
     * Each value is used exactly as written, and nothing in this class reads or checks it.
     */
    public static final int browser_actions_context_menu_max_width = 2131165273;
    public static final int browser_actions_context_menu_min_padding = 2131165274;
    public static final int compat_button_inset_horizontal_material = 2131165340;
    public static final int compat_button_inset_vertical_material = 2131165341;
    public static final int compat_button_padding_horizontal_material = 2131165342;
    public static final int compat_button_padding_vertical_material = 2131165343;
    public static final int compat_control_corner_material = 2131165344;
    public static final int compat_notification_large_icon_max_height = 2131165345;
    public static final int compat_notification_large_icon_max_width = 2131165346;
    public static final int notification_action_icon_size = 2131166092;
    public static final int notification_action_text_size = 2131166093;
    public static final int notification_big_circle_margin = 2131166094;
    public static final int notification_content_margin_start = 2131166095;
    public static final int notification_large_icon_height = 2131166096;
    public static final int notification_large_icon_width = 2131166097;
    public static final int notification_main_column_padding_top = 2131166098;
    public static final int notification_media_narrow_margin = 2131166099;
    public static final int notification_right_icon_size = 2131166100;
    public static final int notification_right_side_padding_top = 2131166101;
    public static final int notification_small_icon_background_padding = 2131166102;
    public static final int notification_small_icon_size_as_large = 2131166103;
    public static final int notification_subtext_size = 2131166104;
    public static final int notification_top_pad = 2131166105;
    public static final int notification_top_pad_large_text = 2131166106;

    /**
     * The private constructor prevents instances, so the fields are reached only through the class
     * name.
     */
    private DimenIds() {}
}
