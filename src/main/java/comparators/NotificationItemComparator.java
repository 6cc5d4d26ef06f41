/*
 * Comparator for sorting notification items by their boxed send-time millis.
 */
package comparators;

import com.zalverio.app.capitastar.module.notifications.model.NotificationItemModel;

import java.util.Comparator;

/**
 * Orders the notifications of one month newest first.
 */
public class NotificationItemComparator implements Comparator<NotificationItemModel> {
    @Override
    public int compare(NotificationItemModel first, NotificationItemModel second) {
        // Arguments are swapped, so items sent at 2000 and 1000 ms order 2000 first; a null send
        // time throws NullPointerException.
        return second.getSendDateMillis().compareTo(first.getSendDateMillis());
    }
}
