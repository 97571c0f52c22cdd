/*
 * Sorts CalendarEvent values for loadTodayEvents through a raw Comparator that casts both
 * arguments.
 */
package calendarwidget;

import java.util.Comparator;

// all-day events first, then by start time
public final class EventComparator implements Comparator {

    public static final EventComparator INSTANCE = new EventComparator();

    public EventComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        CalendarEvent event1 = (CalendarEvent) o1;
        CalendarEvent event2 = (CalendarEvent) o2;

        // event2 minus event1 on allDay: an all-day event1 against a timed event2 gives 1 - 0
        // ordered as -1, so event1 sorts first.
        int byAllDay = event2.allDay - event1.allDay;
        if (byAllDay != 0) {
            return byAllDay;
        }

        // Comparing directly avoids casting a long difference to int, which could overflow and
        // flip the sign.
        return event1.startDate < event2.startDate ? -1 : (event1.startDate == event2.startDate ? 0 : 1);
    }
}
