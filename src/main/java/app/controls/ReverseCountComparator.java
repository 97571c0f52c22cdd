/*
 * A stateless singleton Comparator for NotifGroup objects that orders them by latestTime,
 * descending.
 */
package app.controls;

import com.jaltaren.customnotification.AppAllService.Service_Notification;

import java.util.Comparator;

import app.notification.NotifGroup;

/**
 * Sorts NotifGroup items by latestTime, newest first. Equal counts compare as 0.
 */
public final class ReverseCountComparator implements Comparator {
    public static final ReverseCountComparator INSTANCE = new ReverseCountComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        NotifGroup notifGroup = (NotifGroup) first;
        NotifGroup notifGroup2 = (NotifGroup) second;
        int emptyCount = Service_Notification.DEFAULT_ID;
        // The arguments are swapped: for latestTime 100 and 200 it returns positive, so 200 sorts
        // first.
        return Long.compare(notifGroup2.latestTime, notifGroup.latestTime);
    }
}
