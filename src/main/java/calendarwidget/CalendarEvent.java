/*
 * Immutable value for one calendar event instance; the Gson names match the fields, start and end
 * are epoch milliseconds from the calendar provider, and allDay is 1 for all-day events.
 */
package calendarwidget;

import com.google.gson.annotations.SerializedName;

public final class CalendarEvent {

    @SerializedName("title")
    public final String title;

    @SerializedName("startDate")
    public final long startDate;

    @SerializedName("endDate")
    public final long endDate;

    @SerializedName("allDay")
    public final int allDay;

    @SerializedName("color")
    public final int color;

    public CalendarEvent(String title, long startDate, long endDate, int allDay, int color) {
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
        this.allDay = allDay;
        this.color = color;
    }

}
