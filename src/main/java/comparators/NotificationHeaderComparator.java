package comparators;

import com.zalverio.app.capitastar.module.notifications.model.MonthGroup;

import java.util.Comparator;

/**
 * Orders the month headers of the notification inbox newest month first.
 */
public class NotificationHeaderComparator implements Comparator<MonthGroup> {
    @Override
    public int compare(MonthGroup first, MonthGroup second) {
        return second.getDate().compareTo(first.getDate());
    }
}
