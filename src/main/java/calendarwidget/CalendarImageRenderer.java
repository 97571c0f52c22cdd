/*
 * Loads today's event instances from the Android calendar provider and paints them into fixed-size
 * bitmaps for three widget layouts: compact 512x512, wide 1107x512 with a month grid, and square
 * 800x800. Each create method takes an event list, or loads one itself when passed null, and
 * paints the background with drawWidgetBackground. It then stacks rows with drawEventItem, which
 * returns the height it used so the caller can advance its top offset, and drawOtherEventsLine
 * ends the list with the count of events left out. One Paint is shared through each render, and
 * every helper sets the style, color and alpha it needs. Last, the image is clipped to rounded
 * corners by drawing an opaque round-rect mask in DST_IN mode.
 */
package calendarwidget;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;

import app.widgetdata.CalendarStyle;
import permission.PermissionChecker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

public final class CalendarImageRenderer {

    /**
     * Fills the whole canvas with the style's image file scaled to width x height when it decodes,
     * otherwise with the style's three-color gradient; with no style it fills nearly opaque white
     * (alpha 0xee).
     */
    public static void drawWidgetBackground(Canvas canvas, int width, int height, Paint paint, CalendarStyle widgetData) {
        Bitmap background = null;

        if (widgetData != null) {

            // decodeFile returns null for a path it cannot decode, so that case falls through to
            // the gradient.
            if (widgetData.imageBackground != null && !widgetData.imageBackground.isEmpty())
                background = BitmapFactory.decodeFile(widgetData.imageBackground);

            if (background != null)
                canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
            else
                Make_Other.drawGradientBackground(canvas, width, height, widgetData.color1, widgetData.color2, widgetData.color3, paint);
        } else {
            canvas.drawColor(0xeeffffff);
        }
    }

    /**
     * Draws one event row starting at top: a round-capped bar in the event color at x 45 spanning
     * the row, the title, and for timed events a start-end time line. Returns the row height so
     * callers can advance top, and leaves the paint's style and alpha changed.
     */
    public static int drawEventItem(Context context, Canvas canvas, Paint paint,
                                    int top, CalendarEvent event, int maxNum, CalendarStyle widgetData) {
        int itemHeight = 0;
        // allDay 1 rows hold only the title (50 px); any other value gets 110 px to fit the time
        // line below the title.
        if (event.allDay == 1) {
            itemHeight = 50;
        } else {
            itemHeight = 110;
        }

        //draw event color bar
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(14);
        paint.setColor(event.color);
        canvas.drawLine(45, top, 45, top + itemHeight, paint);

        //draw title
        String title = event.title;
        if (title == null || title.isEmpty()) {
            title = context.getString(R.string.new_event);
        }
        // Long titles become maxNum - 2 characters plus three dots; e.g. maxNum 18 and a
        // 25-character title gives 16 characters and "...". maxNum must be at least 2 for the
        // substring.
        if (title.length() > maxNum) {
            title = title.substring(0, maxNum - 2) + "...";
        }
        // The bar left the stroke at 14, which FILL_AND_STROKE text would pick up as a thick
        // outline.
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(43);
        paint.setColor(widgetData.colorOther);
        canvas.drawText(title, 65, top + 42, paint);

        // Only timed rows have room for the time line at top + 102.
        if (itemHeight == 110) {
            //draw start end time title
            StringBuilder sb = new StringBuilder();
            // Calendar.getInstance uses the default time zone, so hours and minutes show local
            // clock time.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(event.startDate);
            sb.append(Make_Other.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)))
                    .append(":")
                    .append(Make_Other.padTwoDigits(cal.get(Calendar.MINUTE)));

            // An end that is not after the start is left out, so the line shows only the start
            // time, e.g. "09:30".
            if (event.endDate > event.startDate) {
                sb.append(" - ");
                cal.setTimeInMillis(event.endDate);
                sb.append(Make_Other.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)))
                        .append(":")
                        .append(Make_Other.padTwoDigits(cal.get(Calendar.MINUTE)));
            }
            paint.setTextSize(40);
            paint.setStyle(Paint.Style.FILL);
            // setAlpha has to come after setColor, because setColor also sets alpha; 135 of 255
            // dims the text to about half strength.
            paint.setAlpha(135);
            canvas.drawText(sb.toString(), 65, top + 102, paint);
        }

        return itemHeight;
    }

    /**
     * Draws a 40 px light-blue bar at top and the text "count" plus the other-events string,
     * dimmed to alpha 135; callers pass the number of events they did not draw.
     */
    public static void drawOtherEventsLine(Context context, Canvas canvas, Paint paint, int count, int top, CalendarStyle widgetData) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(14);
        paint.setColor(Color.parseColor("#9fe1e7"));
        canvas.drawLine(45, top, 45, top + 40, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(38);
        // text color
        paint.setColor(widgetData.colorOther);
        paint.setAlpha(135);
        canvas.drawText(count + " " + context.getString(R.string.otherevent), 65, top + 36, paint);
    }

    /**
     * Returns today's event instances sorted by EventComparator. Timed events whose start is
     * already past are dropped. The list is empty when permission is missing, the cursor is null
     * or nothing matches.
     */
    public static ArrayList<CalendarEvent> loadTodayEvents(Context context) {
        ArrayList<CalendarEvent> eventList = new ArrayList<>();

        boolean permissionGranted = false;
        // Below API 23 calendar permission is granted at install time, so it counts as granted
        // here.
        if (Build.VERSION.SDK_INT >= 23) {
            permissionGranted = PermissionChecker.checkCalendarPermission(context) == PackageManager.PERMISSION_GRANTED;
        } else {
            permissionGranted = true;
        }

        if (permissionGranted) {
            // Local midnight at the start of today.
            Calendar beginTime = Calendar.getInstance();
            beginTime.set(Calendar.HOUR_OF_DAY, 0);
            beginTime.set(Calendar.MINUTE, 0);
            beginTime.set(Calendar.SECOND, 0);
            beginTime.set(Calendar.MILLISECOND, 0);

            long startDay = beginTime.getTimeInMillis();
            // All-day events start at midnight UTC, so their window is today's date in UTC.
            Calendar utcTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // clear() zeroes every field, so only the year, month and day set next remain, giving
            // midnight UTC of the same date.
            utcTime.clear();
            utcTime.set(beginTime.get(Calendar.YEAR), beginTime.get(Calendar.MONTH), beginTime.get(Calendar.DAY_OF_MONTH));
            long startDayUtc = utcTime.getTimeInMillis();
            // 86300000 ms is 100 s short of a day, so both windows end at 23:58:20 of their own
            // clock.
            long endDayUtc = startDayUtc + 86300000;
            // This moves beginTime, so the date fields for the UTC copy must be read before this
            // line.
            beginTime.add(Calendar.MILLISECOND, 86300000);
            long endDay = beginTime.getTimeInMillis();

            // Timed events must begin inside the local window and all-day events inside the UTC
            // window; the four ? are bound in that order: local start, local end, UTC start, UTC
            // end.
            String SELECT_EVENT_BY_DATE = "((" + CalendarContract.Instances.ALL_DAY + " = 0 AND "
                    + CalendarContract.Instances.BEGIN + " >= ? AND "
                    + CalendarContract.Instances.BEGIN + " <= ?) OR ("
                    + CalendarContract.Instances.ALL_DAY + " = 1 AND "
                    + CalendarContract.Instances.BEGIN + " >= ? AND "
                    + CalendarContract.Instances.BEGIN + " <= ?))";

            Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
            // The Instances URI needs a begin and end path segment, and min/max spans both
            // windows. E.g. in UTC+7 on 10 June, startDay is 9 June 17:00 UTC and endDayUtc is 10
            // June 23:58:20 UTC.
            ContentUris.appendId(builder, Math.min(startDay, startDayUtc));
            ContentUris.appendId(builder, Math.max(endDay, endDayUtc));

            // The cursor is read by index 0-5 below, so the projection order must stay as listed.
            Cursor cursor = context.getContentResolver().query(builder.build(),
                    new String[]{CalendarContract.Instances.TITLE,
                            CalendarContract.Instances.DESCRIPTION,
                            CalendarContract.Instances.BEGIN,
                            CalendarContract.Instances.END,
                            CalendarContract.Instances.ALL_DAY,
                            CalendarContract.Instances.DISPLAY_COLOR},
                    SELECT_EVENT_BY_DATE,
                    new String[]{String.valueOf(startDay), String.valueOf(endDay),
                            String.valueOf(startDayUtc), String.valueOf(endDayUtc)}, null);

            if (cursor != null) {
                // With the count checked first, the do-while never reads a row from an empty
                // cursor.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        String name = cursor.getString(0);//event name
                        String info = cursor.getString(1);//information
                        long start = cursor.getLong(2);//start date
                        long end = cursor.getLong(3);//end date
                        int allDay = cursor.getInt(4);
                        int color = cursor.getInt(5);

                        // All-day events are kept whatever their time; timed ones only if they
                        // start now or later, checked against the clock for each row.
                        if (allDay == 1 || start >= System.currentTimeMillis()) {
                            CalendarEvent event = new CalendarEvent(name, start, end, allDay, color);
                            eventList.add(event);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            if (eventList.size() > 0) {
                Collections.sort(eventList, EventComparator.INSTANCE);
            }
        }
        return eventList;
    }

    /**
     * Paints the 512x512 layout: uppercase weekday at baseline 90, day number at 200, then at most
     * two event rows and a count line, or a no-events message.
     */
    public static Bitmap createCompactWidget(Context context, ArrayList<CalendarEvent> eventList, CalendarStyle widgetData) {
        Calendar cal = Calendar.getInstance();
        String weekday = getWeekdayName(context, cal).toUpperCase();
        String date = cal.get(Calendar.DAY_OF_MONTH) + "";
        ArrayList<CalendarEvent> events = eventList;

        if (events == null) {
            // Failures while loading, such as a SecurityException from the provider, leave an
            // empty list here.
            try {
                events = loadTodayEvents(context);
            } catch (Exception e) {
                events = new ArrayList<>();
            }
        }

        // Every coordinate below is an absolute pixel in this 512x512 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


        if (widgetData.font != null && !widgetData.font.isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + widgetData.font));
        }

        drawWidgetBackground(canvas, 512, 512, paint, widgetData);

        //draw day w
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(0.7f);
        paint.setColor(widgetData.colorToday);
        paint.setTextSize(43);

        canvas.drawText(weekday, 45, 90, paint);//Ngày

        //draw date
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(widgetData.colorOther);
        paint.setTextSize(113);
        canvas.drawText(date, 45, 200, paint);//Ngày


        //Create 1 event (if exist) or today text

        if (events.size() == 0) {
            paint.setTextSize(43);
            paint.setColor(widgetData.colorOther);
            paint.setAlpha(135);
            canvas.drawText(context.getString(R.string.noevent), 45, 350, paint);
            canvas.drawText(context.getString(R.string.today).toLowerCase(), 45, 400, paint);
        } else {
            // Trace: the first row starts at 270; an all-day first row leaves top at 340 and a
            // timed one at 400, so a second row fits only after an all-day first.
            int top = 270;

            int itemHeight = 0;
            for (int i = 0; i < events.size(); i++) {
                if (i == 0) {
                    itemHeight = drawEventItem(context, canvas, paint, top, events.get(i), 18, widgetData);
                    top += itemHeight + 20;
                } else {
                    boolean secondEventFits = false;
                    // Both rows all-day: the second is drawn at 350, top becomes 430, and the
                    // count line shows size - 2. Otherwise the count line shows size - 1 at top +
                    // 30 (370 or 430). With a single event the loop ends after the first row and
                    // no count line is drawn.
                    if (top == 340 && events.get(i).allDay == 1) {
                        secondEventFits = true;
                    }

                    if (secondEventFits) {
                        itemHeight = drawEventItem(context, canvas, paint, top + 10, events.get(i), 18, widgetData);
                        top += itemHeight + 40;
                        drawOtherEventsLine(context, canvas, paint, events.size() - 2, top, widgetData);
                        break;
                    } else {
                        drawOtherEventsLine(context, canvas, paint, events.size() - 1, top + 30, widgetData);
                        break;
                    }
                }
            }
        }

        //Draw ROUND
        paint.setAlpha(255);
        // Only the mask's alpha matters for DST_IN; the paint's alpha was set back to 255 just
        // above, because a leftover 135 would fade the whole widget.
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas maskCanvas = new Canvas(mask);

        // 512 / 10 gives a corner radius of 51 px by integer division.
        int roundSize = mask.getHeight() / 10;
        maskCanvas.drawRoundRect(0, 0, mask.getWidth(), mask.getHeight(), roundSize, roundSize, paint);
        // DST_IN keeps the widget pixels only where the mask is opaque, so the corners outside the
        // round rect become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        // Clearing the xfermode stops later drawing with this paint from masking.
        paint.setXfermode(null);

        return bitmap;
    }

    /**
     * Paints the 1107x512 layout: today's events stacked down the left side from top 40, with a
     * month title and a date grid starting at x 595 on the right.
     */
    public static Bitmap createWideWidget(Context context, ArrayList<CalendarEvent> eventList, CalendarStyle widgetData) {

        ArrayList<CalendarEvent> events = eventList;

        // Unlike the compact layout, exceptions from loading reach the caller here.
        if (events == null) {
            events = loadTodayEvents(context);
        }

        Bitmap bitmap = Bitmap.createBitmap(1107, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        drawWidgetBackground(canvas, 1107, 512, paint, widgetData);

        if (widgetData.font != null && !widgetData.font.isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + widgetData.font));
        }

        //draw events
        if (events.size() == 0) {
            paint.setTextSize(43);
            paint.setColor(widgetData.colorOther);
            paint.setAlpha(135);
            canvas.drawText(context.getString(R.string.noevent), 45, 256, paint);
            canvas.drawText(context.getString(R.string.today).toLowerCase(), 45, 305, paint);
        } else {
            int top = 40;
            int itemHeight = 0;
            for (int i = 0; i < events.size(); i++) {
                // Events stack from top 40. Once top passes 330, only all-day items (50 px) keep
                // drawing, and the first timed item, or an all-day item that would leave no room
                // for the count line while more follow, is replaced by the remaining count size - i.
                if (top > 330) {
                    // E.g. three timed rows (133 px each with the gap) put top at 40, 173, 306,
                    // then 439. A following all-day event is drawn only if it is last (439 + 50 =
                    // 489 <= 512); if more follow, 439 + 113 > 512, so the count line is drawn
                    // instead. 23 + 40 is the gap plus the count line.
                    if (events.get(i).allDay != 1 || top + 50 + (i + 1 < events.size() ? 23 + 40 : 0) > 512) {
                        drawOtherEventsLine(context, canvas, paint, events.size() - i, top, widgetData);
                        break;
                    } else {
                        itemHeight = drawEventItem(context, canvas, paint, top, events.get(i), 18, widgetData);

                    }
                } else {
                    itemHeight = drawEventItem(context, canvas, paint, top, events.get(i), 18, widgetData);
                }
                // The break skips this step, so top only advances after a drawn row.
                top += itemHeight + 23;
            }
        }

        //Draw calendar
        Calendar calendar = Calendar.getInstance();

        // gridLeft is the x of the Monday column; topDate is the month title baseline and the
        // origin for row offsets.
        int gridLeft = 595;
        int topDate = 90;

        //Draw month
        paint.setColor(widgetData.colorToday);
        paint.setTextSize(43);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(0.7f);
        canvas.drawText(getMonthName(calendar.get(Calendar.MONTH), context).toUpperCase(), gridLeft, topDate, paint);

        // Seven columns 72 px apart put Sunday at x 595 + 432 = 1027.
        int columnWidth = 72;
        int rowHeight = 63;

        //Draw date in month
        paint.setTextSize(36);
        boolean numberingStarted = false;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = calendar.get(Calendar.MONTH);

        // row count and row height depend on the weekday of the 1st and the month length
        int cellCount = 42;
        // This moves calendar off today, so currentDay and currentMonth must be read before it.
        // From here calendar steps forward one day for each numbered cell.
        calendar.set(Calendar.DATE, 1);//Reset to 1st date of month
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // The default 42 cells are the weekday header row plus five weeks, 63 px apart. A February
        // starting on Monday gets 35 cells at 72 px. A 31-day month starting on Saturday or Sunday
        // needs a sixth week, as does a 30-day month starting on Sunday, so it gets 49 cells at
        // 56 px. A leap February stays at 42 cells. Last-row baselines: 90 + 72*5 = 450,
        // 90 + 63*6 = 468, 90 + 56*7 = 482.
        if (firstDayOfWeek == Calendar.MONDAY && currentMonth == Calendar.FEBRUARY
                && calendar.getActualMaximum(Calendar.DAY_OF_MONTH) == 28) {
            cellCount = 35;
            rowHeight = 72;
        } else if ((firstDayOfWeek == Calendar.SATURDAY || firstDayOfWeek == Calendar.SUNDAY) && (currentMonth == Calendar.JANUARY
                || currentMonth == Calendar.MARCH || currentMonth == Calendar.MAY || currentMonth == Calendar.JULY
                || currentMonth == Calendar.AUGUST || currentMonth == Calendar.OCTOBER || currentMonth == Calendar.DECEMBER)
                || (firstDayOfWeek == Calendar.SUNDAY && calendar.getActualMaximum(Calendar.DAY_OF_MONTH) == 30)) {
            cellCount = 49;
            rowHeight = 56;
        }

        // row starts at 0 and grows at each column 0, so the first grid row sits at 90 +
        // rowHeight, below the month title.
        int row = 0;
        int column = 0;

        String cellText;

        for (int i = 0; i < cellCount; i++) {

            // The color is reset for each cell because a today cell switches it to white, and
            // setColor also restores full alpha before any weekend dimming.
            paint.setColor(widgetData.colorOther);

            column = i % 7;
            // Columns 5 and 6 are Saturday and Sunday, dimmed to alpha 135.
            if (column == 5 || column == 6) {
                paint.setAlpha(135);
            } else {
                paint.setAlpha(255);
            }

            if (column == 0) {
                row++;
            }

            // E.g. row 2, column 3 with default sizes: y = 90 + 63 * 2 = 216, x = 595 + 72 * 3 =
            // 811.
            int cellY = topDate + (rowHeight * row);
            int cellX = gridLeft + (columnWidth * (column));
            boolean isToday = false;

            // Row 1 is the header of weekday initials. row becomes 1 at i = 0, so i is 0..6 here.
            if (row == 1) {
                switch (i) {
                    case 0:
                        cellText = "M";
                        break;
                    case 1:
                        cellText = "T";
                        break;
                    case 2:
                        cellText = "W";
                        break;
                    case 3:
                        cellText = "T";
                        break;
                    case 4:
                        cellText = "F";
                        break;
                    case 5:
                        cellText = "S";
                        break;
                    default:
                        cellText = "S";
                }
            } else {
                if (!numberingStarted) {
                    // columns run from Monday to Sunday; wait for the column of the 1st
                    int columnDay = column == 6 ? Calendar.SUNDAY : Calendar.MONDAY + column;
                    // Calendar.SUNDAY is 1 and MONDAY to SATURDAY are 2 to 7, so columns 0-5 map
                    // to 2-7 and column 6 to 1. E.g. a month that starts on a Wednesday (4) begins
                    // numbering at column 2 of the first date row.
                    if (firstDayOfWeek == columnDay) {
                        // Comparing only the day of month works because calendar is still in the
                        // current month at this point.
                        isToday = calendar.get(Calendar.DAY_OF_MONTH) == currentDay;
                        cellText = calendar.get(Calendar.DAY_OF_MONTH) + "";
                        // Each numbered cell moves calendar one day on, so the next cell reads the
                        // next date.
                        calendar.add(Calendar.DATE, 1);
                        numberingStarted = true;
                    } else {
                        cellText = "";
                    }
                } else {
                    // Numbering stops once calendar rolls into the next month, and the remaining
                    // cells stay blank.
                    if (currentMonth == calendar.get(Calendar.MONTH)) {
                        isToday = calendar.get(Calendar.DAY_OF_MONTH) == currentDay;
                        cellText = calendar.get(Calendar.DAY_OF_MONTH) + "";
                        calendar.add(Calendar.DATE, 1);
                    } else {
                        cellText = "";
                    }
                }
            }

            // Blank cells before the 1st and after the month's end draw nothing.
            if (!cellText.isEmpty()) {
                // The filled circle has radius 34 around (cellX + 20, cellY - 12), and the
                // number is drawn on it in white.
                if (isToday) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(widgetData.colorToday);
                    canvas.drawCircle(cellX + 20, cellY - 12, 34, paint);
                    paint.setColor(Color.WHITE);
                }
                // The circle centre was taken before this shift, so only the text moves.
                if (cellText.length() == 1) {
                    // Single-digit numbers shift 10 px right, nearer the centre of the today
                    // circle at cellX + 20.
                    cellX += 10;
                }
                canvas.drawText(cellText, cellX, cellY, paint);
            }

        }

        //Draw ROUND
        paint.setAlpha(255);
        // The mask is drawn as in the compact layout; after a today circle the paint color is
        // white, which does not matter because only alpha is used.
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas maskCanvas = new Canvas(mask);

        int roundSize = mask.getHeight() / 10;
        maskCanvas.drawRoundRect(0, 0, mask.getWidth(), mask.getHeight(), roundSize, roundSize, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);

        return bitmap;
    }

    /**
     * Paints the 800x800 layout: a "weekday, day month" header at baseline 90, then event rows
     * from top 140 with titles up to 27 characters and 32 px gaps.
     */
    public static Bitmap createSquareWidget(Context context, ArrayList<CalendarEvent> eventList, CalendarStyle widgetData) {
        Calendar calendar = Calendar.getInstance();
        String weekday = getWeekdayName(context, calendar) + ", " + calendar.get(Calendar.DAY_OF_MONTH)
                + " " + getMonthName(calendar.get(Calendar.MONTH), context);

        ArrayList<CalendarEvent> events = eventList;
        if (events == null) {
            events = loadTodayEvents(context);
        }

        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        drawWidgetBackground(canvas, 800, 800, paint, widgetData);

        if (widgetData.font != null && !widgetData.font.isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + widgetData.font));
        }

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(0.7f);

        paint.setColor(widgetData.colorToday);
        paint.setTextSize(45);
        int left = 45;
        //Day
        canvas.drawText(weekday, left, 90, paint);//Ngày

        // Centered text stays centered until this method returns; the other branch never changes
        // the alignment.
        if (events.size() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(43);
            paint.setColor(widgetData.colorOther);
            paint.setAlpha(135);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(context.getString(R.string.noeventfull), 400, 430 - 10, paint);
        } else {
            int top = 140;
            int itemHeight = 0;
            for (int i = 0; i < events.size(); i++) {
                // E.g. four timed rows (142 px each with the gap) put top at 140, 282, 424, 566,
                // then 708 >= 630. From there an all-day event is drawn only if it is last (708 +
                // 50 = 758 <= 800); if more follow, 708 + 50 + 72 = 830 > 800, so the count line
                // shows size - i.
                if (top >= 630) {
                    if (events.get(i).allDay != 1 || top + 50 + (i + 1 < events.size() ? 32 + 40 : 0) > 800) {
                        drawOtherEventsLine(context, canvas, paint, events.size() - i, top, widgetData);
                        break;
                    } else {
                        itemHeight = drawEventItem(context, canvas, paint, top, events.get(i), 27, widgetData);

                    }
                } else {
                    itemHeight = drawEventItem(context, canvas, paint, top, events.get(i), 27, widgetData);
                }
                top += itemHeight + 32;
            }
        }


        //Draw ROUND
        paint.setAlpha(255);
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas maskCanvas = new Canvas(mask);
        // The radius is 51.2 px, taken from 512 rather than this bitmap's 800 height, so the
        // corners match the other layouts in pixels.
        float roundSize = 512 / 10f;
        maskCanvas.drawRoundRect(0, 0, mask.getWidth(), mask.getHeight(), roundSize, roundSize, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);

        return bitmap;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK (1 = Sunday to 7 = Saturday) to the localized day name; any other
     * value gives the wednesday string.
     */
    public static String getWeekdayName(Context context, Calendar calendar) {
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        String day = "";
        if (weekday == 1) {
            day = context.getString(R.string.sunday);
        } else if (weekday == 2) {
            day = context.getString(R.string.monday);
        } else if (weekday == 3) {
            day = context.getString(R.string.tuesday);
        } else if (weekday == 4) {
            day = context.getString(R.string.wednesday);
        } else if (weekday == 5) {
            day = context.getString(R.string.thursday);
        } else if (weekday == 6) {
            day = context.getString(R.string.friday);
        } else if (weekday == 7) {
            day = context.getString(R.string.saturday);
        } else {
            day = context.getString(R.string.wednesday);
        }

        return day;
    }

    /**
     * Maps a 0-based Calendar.MONTH value to the localized month name; values outside 0-11 give
     * the December string.
     */
    public static String getMonthName(int monthInt, Context context) {

        String monthString;
        switch (monthInt) {
            case 0:
                monthString = context.getResources().getString(R.string.f_january);
                break;
            case 1:
                monthString = context.getResources().getString(R.string.f_february);
                break;
            case 2:
                monthString = context.getResources().getString(R.string.f_march);
                break;
            case 3:
                monthString = context.getResources().getString(R.string.f_april);
                break;
            case 4:
                monthString = context.getResources().getString(R.string.f_may);
                break;
            case 5:
                monthString = context.getResources().getString(R.string.f_june);
                break;
            case 6:
                monthString = context.getResources().getString(R.string.f_july);
                break;
            case 7:
                monthString = context.getResources().getString(R.string.f_august);
                break;
            case 8:
                monthString = context.getResources().getString(R.string.f_september);
                break;
            case 9:
                monthString = context.getResources().getString(R.string.f_october);
                break;
            case 10:
                monthString = context.getResources().getString(R.string.f_november);
                break;
            case 11:
                monthString = context.getResources().getString(R.string.f_december);
                break;
            default:
                monthString = context.getResources().getString(R.string.f_december);
                break;
        }
        return monthString;
    }

}
