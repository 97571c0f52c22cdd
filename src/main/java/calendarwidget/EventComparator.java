package calendarwidget;

import java.util.Comparator;

// all-day events first, then by start time
public final class EventComparator implements Comparator {

    public static final EventComparator INSTANCE = new EventComparator();

    public EventComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        CalendarEvent cv = (CalendarEvent) obj;
        CalendarEvent cv2 = (CalendarEvent) obj2;

        // Reversed subtraction sorts allDay 1 ahead of 0.
        int v = cv2.allDay - cv.allDay;
        if (v != 0) {
            return v;
        }

        // Within each group, earlier start comes first.
        return cv.startDate < cv2.startDate ? -1 : (cv.startDate == cv2.startDate ? 0 : 1);
    }
}
