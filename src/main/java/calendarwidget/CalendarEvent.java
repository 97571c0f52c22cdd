package calendarwidget;

import jb.b_2;

/**
 * One calendar row as read by loadTodayEvents; allDay is 1 for all-day events, and color is the
 * display color.
 */
public final class CalendarEvent {

    @b_2("title")
    public final String title;

    @b_2("startDate")
    public final long startDate;

    @b_2("endDate")
    public final long endDate;

    @b_2("allDay")
    public final int allDay;

    @b_2("color")
    public final int color;

    public CalendarEvent(String title, long startDate, long endDate, int allDay, int color) {
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
        this.allDay = allDay;
        this.color = color;
    }

}
