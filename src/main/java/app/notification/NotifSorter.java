package app.notification;

import java.util.Comparator;

/**
 * Orders the notifications of a group newest first.
 */
public final class NotifSorter implements Comparator<NotifInfo> {
    public static final NotifSorter INSTANCE = new NotifSorter();

    @Override
    public final int compare(NotifInfo first, NotifInfo second) {
        return Long.compare(second.time, first.time);
    }
}
