/*
 * Holds int constants named after strings in a class with only a private constructor. The
 * call_notification_ names take seven consecutive values, and all are compile-time constants that
 * callers inline.
 */
package app.resource;

public final class StringResources {
	private StringResources() {

	}

	public static final int call_notification_answer_action = 2131886368;
	public static final int call_notification_answer_video_action = 2131886369;
	public static final int call_notification_decline_action = 2131886370;
	public static final int call_notification_hang_up_action = 2131886371;
	public static final int call_notification_incoming_text = 2131886372;
	public static final int call_notification_ongoing_text = 2131886373;
	public static final int call_notification_screening_text = 2131886374;
	public static final int status_bar_notification_info_overflow = 2131887706;
}
