/*
 * Holds int constants named after drawables, and the private constructor at the end keeps the
 * class from being instantiated. Being static final ints with literal values, they are
 * compile-time constants copied into callers.
 */
package app.resource;

public final class DrawableResources {

    /**
     * The ic_call_ names take six consecutive values in name order.
     */
    public static final int ic_call_answer = 2131231198;
    public static final int ic_call_answer_low = 2131231199;
    public static final int ic_call_answer_video = 2131231200;
    public static final int ic_call_answer_video_low = 2131231201;
    public static final int ic_call_decline = 2131231202;
    public static final int ic_call_decline_low = 2131231203;
    /**
     * From here to the end, the names take consecutive values in alphabetical order.
     */
    public static final int notification_action_background = 2131231512;
    public static final int notification_bg = 2131231513;
    public static final int notification_bg_low = 2131231514;
    public static final int notification_bg_low_normal = 2131231515;
    public static final int notification_bg_low_pressed = 2131231516;
    public static final int notification_bg_normal = 2131231517;
    public static final int notification_bg_normal_pressed = 2131231518;
    public static final int notification_icon_background = 2131231519;
    public static final int notification_oversize_large_icon_bg = 2131231520;
    public static final int notification_template_icon_bg = 2131231521;
    public static final int notification_template_icon_low_bg = 2131231522;
    public static final int notification_tile_bg = 2131231523;
    public static final int notify_panel_notification_icon_bg = 2131231524;

    private DrawableResources() {

    }
}
