/*
 * Declares presenter calls that reload the unread notification count and the notification list for
 * a given type.
 */
package app.notifications.presenter;

import app.ui.base.ViewCallback;

public interface NotificationsPresenter extends ViewCallback {

    public void refreshUnreadCount(boolean showLoading);
    public void refreshNotifications(String type, boolean forceRefresh, boolean manual);
}
