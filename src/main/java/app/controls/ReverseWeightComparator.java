/*
 * A stateless singleton Comparator for NotifInfo objects that orders them by time, descending.
 */
package app.controls;

import com.jaltaren.customnotification.AppAllService.Service_Notification;

import java.util.Comparator;

import app.notification.NotifInfo;

/**
 * Sorts NotifInfo items by time, newest first. Equal weights compare as 0.
 */
public final class ReverseWeightComparator implements Comparator {
    public static final ReverseWeightComparator INSTANCE = new ReverseWeightComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        NotifInfo notifInfo = (NotifInfo) first;
        NotifInfo notifInfo2 = (NotifInfo) second;
        int emptyCount = Service_Notification.DEFAULT_ID;
        // The arguments are swapped: for time 100 and 200 it returns positive, so 200 sorts first.
        return Long.compare(notifInfo2.time, notifInfo.time);
    }
}
