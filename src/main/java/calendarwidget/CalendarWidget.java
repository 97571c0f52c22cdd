/*
 * Sets up a calendar widget panel: app name and icon, a default style of white gradient, black
 * text, red today color and a bundled font, then today's events loaded once. The same list and
 * style are then rendered into the compact, wide and square bitmaps, each shown as a full-size
 * ImageView in panel containers 0, 1 and 2.
 */
package calendarwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;

import app.widgetdata.CalendarStyle;
import widget.WidgetPanelView;

import java.util.ArrayList;

public final class CalendarWidget extends WidgetPanelView {
    public CalendarWidget(Context context) {
        super(context);

        setApp(getResources().getString(R.string.calendar), R.drawable.addsel_wid_red);
        imgIcon.setImageBitmap(Make_Other.createCalendarIcon(150, context));
        setTextWidget(new int[]{R.string.tv_calendar}, new int[]{R.string.txt_calendar});
        ArrayList<CalendarEvent> eventList = null;
        CalendarStyle style = new CalendarStyle(getContext().getString(R.string.calendar));
        // widgetData and style are the same object, so setting the fields below also changes
        // widgetData.
        widgetData = style;
        style.font = "IOS_1.otf";
        style.color1 = Color.WHITE;
        style.color2 = Color.WHITE;
        style.color3 = Color.WHITE;
        style.colorOther = Color.BLACK;
        style.colorToday = Color.parseColor("#ea4e3d");

        // The list is loaded once and passed on; because it is never null, none of the three
        // renderers runs its own query.
        try {
            eventList = CalendarImageRenderer.loadTodayEvents(context);
        } catch (Exception e) {
            eventList = new ArrayList<>();
        }

        Bitmap bitmap = CalendarImageRenderer.createCompactWidget(context, eventList, (CalendarStyle) widgetData);

        ImageView iv = new ImageView(context);
        iv.setImageBitmap(bitmap);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height.
        getCv(0).addView(iv, -1, -1);

        //Right
        iv = new ImageView(context);
        bitmap = CalendarImageRenderer.createWideWidget(context, eventList, (CalendarStyle) widgetData);
        iv.setImageBitmap(bitmap);

        getCv(1).addView(iv, -1, -1);

        //Center
        iv = new ImageView(context);
        bitmap = CalendarImageRenderer.createSquareWidget(context, eventList, (CalendarStyle) widgetData);
        iv.setImageBitmap(bitmap);

        getCv(2).addView(iv, -1, -1);
    }
}
