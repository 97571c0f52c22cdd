/*
 * Every public method returns a new ARGB_8888 bitmap drawn with one anti-aliased Paint. Dials go
 * through drawDial, which fills the face, draws 60 ticks, optional hour numbers, and the hour and
 * minute hands from a Calendar. timeOf supplies each city's zone and isDay picks a white or dark
 * face, so the same city changes look with its local hour. Bitmaps are snapshots: hands move only
 * when callers redraw, while the orange seconds hand is its own bitmap that createAnimator
 * rotates.
 */
package drawing;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Calendar;
import java.util.TimeZone;

import app.widgetdata.WorldClockStyle;
import worldclock.CityTime;

/**
 * Draws the clock app's icon and the world clock widget's dials. Dials show hours and minutes;
 * the seconds hand is a separate overlay that turns once a minute (createAnimator).
 */
public final class ClockImages {
    private ClockImages() {
    }

    /**
     * The clock app's icon face: a white dial on a black rounded square, with the current time.
     */
    public static Bitmap createFaceBitmap(Context context, int size, float radius) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
        // The dial radius is 0.44 of the side, so a 100 px icon keeps a 6 px black margin; day is
        // forced true and numbers off, so this face is always white and shows device-local time.
        drawDial(canvas, size / 2f, size / 2f, size * 0.44f, Calendar.getInstance(), false, true, paint);
        return bitmap;
    }

    public static Bitmap createClockIcon(Context context, int size, float radius) {
        Bitmap face = createFaceBitmap(context, size, radius);
        // The hand bitmap has the face's size and points at 12, so the combined icon always shows
        // the seconds hand straight up.
        new Canvas(face).drawBitmap(createHandBitmap(size), 0, 0, null);
        return face;
    }

    public static Bitmap createIcon(Context context, int size, float radius) {
        return createClockIcon(context, size, radius);
    }

    /**
     * The icon's seconds hand at 12 o'clock on a transparent square, turned by its view.
     */
    public static Bitmap createHandBitmap(int size) {
        return drawSecondHand(size, size * 0.40f);
    }

    /**
     * The world clock's seconds hand for a dial filling a square of this size.
     */
    public static Bitmap createOverlay(int size) {
        return drawSecondHand(size, size * 0.38f);
    }

    /**
     * Turns the view once a minute, starting at the current second.
     */
    public static ObjectAnimator createAnimator(ImageView view) {
        // Each second is 6 degrees: at 15 s the view runs from 90 to 450 over one linear 60 s
        // pass. The hand bitmap points up at 0 degrees, and a view rotates about its centre, where
        // drawSecondHand puts the hub.
        float start = Calendar.getInstance().get(Calendar.SECOND) * 6f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", start, start + 360f);
        animator.setDuration(60000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * One city's dial filling the square; textSize sizes the numbers and the name. The flags show
     * the hour numbers, the city name and the offset from this device's time.
     */
    public static Bitmap drawSingleClock(Context context, int size, float textSize, boolean numbers, boolean name,
                                         boolean offset, CityTime city) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Calendar time = timeOf(city);
        float radius = size * 0.38f;
        drawDial(canvas, size / 2f, size / 2f, radius, time, numbers, isDay(time), paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(isDay(time) ? Color.parseColor("#8e8e93") : Color.parseColor("#c7c7cc"));
        paint.setTextSize(textSize * 0.8f);
        if (name) {
            // Text is placed from the radius: the name 0.45 radius below centre, the offset 0.35
            // radius above, so both stay inside the face at any size.
            canvas.drawText(city.cityName, size / 2f, size / 2f + radius * 0.45f, paint);
        }
        if (offset) {
            paint.setTextSize(textSize * 0.6f);
            canvas.drawText(offsetText(time), size / 2f, size / 2f - radius * 0.35f, paint);
        }
        return bitmap;
    }

    public static Bitmap drawClock(Context context, int size, WorldClockStyle style) {
        return drawSpacedClock(context, size, size, style);
    }

    /**
     * The four cities of the style. A square gets a 2 x 2 grid (QuadClockView's quadrants); a
     * wider size gets one row of four dials with names (RuleClockView's icons).
     */
    public static Bitmap drawSpacedClock(Context context, int width, int height, WorldClockStyle style) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This order fixes positions: in the grid, indexes 0 and 1 are the top row; in the row,
        // they run left to right.
        CityTime[] cities = {style.vietnamZone, style.franceZone, style.usaZone, style.ukZone};
        if (width == height) {
            int half = width / 2;
            // For 400 px: half 200, inset 20, cell 180. Left cells span 20 to 200 and right cells
            // 200 to 380, so the outer margin is 20 and the cells meet in the middle, around
            // centres 110 and 290.
            int inset = width / 20;
            int cell = half - inset;
            for (int i = 0; i < 4; i++) {
                float left = (i % 2 == 0) ? inset : half;
                float top = (i < 2) ? inset : half;
                Calendar time = timeOf(cities[i]);
                float cx = left + cell / 2f;
                float cy = top + cell / 2f;
                float radius = cell * 0.38f;
                drawDial(canvas, cx, cy, radius, time, false, isDay(time), paint);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(cell / 9f);
                paint.setColor(isDay(time) ? Color.parseColor("#8e8e93") : Color.parseColor("#c7c7cc"));
                canvas.drawText(shortName(cities[i]), cx, cy + radius * 0.55f, paint);
            }
        } else {
            // At width 1000 each slot is 236 px, starting 28 px in and 67 px down, giving centres
            // 146, 382, 618 and 854; height is not used for placement.
            int icon = (int) (width * 23.6f / 100);
            float left = width * 2.8f / 100;
            float top = width * 6.7f / 100;
            for (int i = 0; i < 4; i++) {
                Calendar time = timeOf(cities[i]);
                float cx = left + i * icon + icon / 2f;
                float cy = top + icon / 2f;
                drawDial(canvas, cx, cy, icon * 0.38f, time, false, isDay(time), paint);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(Color.WHITE);
                paint.setTextSize(icon / 7f);
                canvas.drawText(shortName(cities[i]), cx, top + icon + icon / 6f, paint);
                paint.setColor(Color.parseColor("#8e8e93"));
                paint.setTextSize(icon / 9f);
                canvas.drawText(offsetText(time), cx, top + icon + icon / 6f + icon / 7f, paint);
            }
        }
        return bitmap;
    }

    private static Calendar timeOf(CityTime city) {
        Calendar calendar = Calendar.getInstance();
        // A null city or zone id keeps the device zone; TimeZone.getTimeZone returns GMT for an id
        // it does not know.
        if (city != null && city.timeZoneId != null) {
            calendar.setTimeZone(TimeZone.getTimeZone(city.timeZoneId));
        }
        return calendar;
    }

    private static boolean isDay(Calendar time) {
        int hour = time.get(Calendar.HOUR_OF_DAY);
        // Local 06:00 to 17:59 is day, anything else night.
        return hour >= 6 && hour < 18;
    }

    private static String shortName(CityTime city) {
        if (city == null || city.cityName == null) {
            return "";
        }
        // A name over nine characters becomes its first eight plus a dot, e.g. "Washington" to
        // "Washingt."; nine characters stay whole.
        return city.cityName.length() > 9 ? city.cityName.substring(0, 8) + "." : city.cityName;
    }

    /**
     * Hours from this device's time to the city's, such as "+6HRS" or "Today".
     */
    private static String offsetText(Calendar time) {
        long now = System.currentTimeMillis();
        // Both offsets are read at the same instant, so daylight saving on either side counts.
        int diff = time.getTimeZone().getOffset(now) - TimeZone.getDefault().getOffset(now);
        int hours = diff / 3600000;
        // A city 5.5 h ahead gives diff 19800000, hours 5, minutes 330 % 60 = 30: "+5:30HRS". At
        // 3.5 h behind, hours is -3 because division truncates; the sign comes from diff:
        // "-3:30HRS".
        int minutes = Math.abs(diff / 60000) % 60;
        if (diff == 0) {
            return "+0HRS";
        }
        return (diff > 0 ? "+" : "-") + Math.abs(hours) + (minutes != 0 ? ":" + minutes : "") + "HRS";
    }

    private static void drawDial(Canvas canvas, float cx, float cy, float radius, Calendar time, boolean numbers,
                                 boolean day, Paint paint) {
        int face = day ? Color.WHITE : Color.parseColor("#1c1c1e");
        int ink = day ? Color.BLACK : Color.WHITE;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(face);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(ink);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Ticks run clockwise from 12 in 6-degree steps; y subtracts cos because canvas y grows
        // downwards. Every fifth tick starts at 0.84 radius and is thicker.
        for (int i = 0; i < 60; i++) {
            double angle = Math.toRadians(i * 6);
            float outer = radius * 0.94f;
            float inner = (i % 5 == 0) ? radius * 0.84f : radius * 0.90f;
            paint.setStrokeWidth((i % 5 == 0) ? radius * 0.025f : radius * 0.01f);
            canvas.drawLine(cx + (float) Math.sin(angle) * inner, cy - (float) Math.cos(angle) * inner,
                    cx + (float) Math.sin(angle) * outer, cy - (float) Math.cos(angle) * outer, paint);
        }
        if (numbers) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius * 0.18f);
            for (int h = 1; h <= 12; h++) {
                double angle = Math.toRadians(h * 30);
                float r = radius * 0.70f;
                // drawText's y is the baseline, so each number drops 0.06 radius to sit near its
                // 0.70 radius ring.
                canvas.drawText(String.valueOf(h), cx + (float) Math.sin(angle) * r,
                        cy - (float) Math.cos(angle) * r + radius * 0.06f, paint);
            }
        }
        float minutes = time.get(Calendar.MINUTE) + time.get(Calendar.SECOND) / 60f;
        // HOUR is 0 to 11, and fractions make the hands sweep: at 3:30:30 minutes is 30.5 (183
        // degrees) and hours about 3.51 (105 degrees).
        float hours = time.get(Calendar.HOUR) + minutes / 60f;
        drawHand(canvas, cx, cy, hours * 30f, radius * 0.50f, radius * 0.06f, paint);
        drawHand(canvas, cx, cy, minutes * 6f, radius * 0.78f, radius * 0.045f, paint);
        canvas.drawCircle(cx, cy, radius * 0.05f, paint);
    }

    private static void drawHand(Canvas canvas, float cx, float cy, float degrees, float length, float width, Paint paint) {
        double angle = Math.toRadians(degrees);
        paint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(angle) * length, cy - (float) Math.cos(angle) * length, paint);
    }

    private static Bitmap drawSecondHand(int size, float length) {
        // Bitmap.createBitmap rejects a zero or negative side, hence the floor of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(size, 1), Math.max(size, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ff9500"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke and hub scale with size, floored at 1 and 1.5 px; at 180 px the line is 2 px and
        // the hub radius 4.
        paint.setStrokeWidth(Math.max(size / 90f, 1f));
        float c = size / 2f;
        // The line runs from a tail 0.2 of the length below centre to the full length above it.
        canvas.drawLine(c, c + length * 0.2f, c, c - length, paint);
        canvas.drawCircle(c, c, Math.max(size / 45f, 1.5f), paint);
        return bitmap;
    }
}
