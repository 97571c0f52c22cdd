package notification.ui;

import java.util.Comparator;

import app.controlcenter2.NotificationGroup;

public final class TimestampComparator implements Comparator {
    public static final TimestampComparator INSTANCE = new TimestampComparator();

    public TimestampComparator() {
    }

    @Override
    public final int compare(Object arg1, Object arg2) {
        NotificationGroup first = (NotificationGroup) arg1;
        NotificationGroup second = (NotificationGroup) arg2;
        int index = NotificationContainer.index;
        // Newest first: the group with the later group.latestTime sorts earlier. Both arguments
        // must be NotificationGroup objects.
        return Long.compare(second.group.latestTime, first.group.latestTime);
    }
}
