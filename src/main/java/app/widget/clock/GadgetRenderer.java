/*
 * Draws a clock widget as a bitmap in one of eight layout styles (0 to 7), with time, date,
 * battery, city and weather text on a gradient or image background. renderWidget is the entry
 * point: it reads the current time, in the chosen city's zone for every style but 7, builds
 * localized day and month names, and fills the background. It then runs one style's layout and
 * finally rounds the bitmap's corners. drawStyledText, drawTextBadge and drawBatteryRing are
 * helpers that share one Paint with it, so colour, size, alignment, alpha and typeface set by one
 * call carry into the next; shaders and transfer modes are cleared after use so later steps do not
 * inherit them.
 */
package app.widget.clock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.BatteryManager;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelHourly;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelTemp;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelWeather;
import com.jaltaren.customnotification.Gadget.GD_Weather.Weather_Utils.GD_GetWeatherData;
import com.jaltaren.customnotification.R;

import app.widgetdata.ClockWidgetData;

import worldclock.CityTime;

import format.NumberFormatter;

import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;

/**
 * Only static methods, with no fields; each renderWidget call makes its own bitmap, canvas and
 * paint, so calls share nothing.
 */
public final class GadgetRenderer {

    /**
     * Draws one black rounded tile with text centred inside it and a white sheen over its lower
     * half. Style 6 builds its whole grid of hour, minute, day, month and year tiles from this.
     */
    public static void drawTextBadge(Context context, Canvas canvas, Paint paint, String text, int textSize, int textColor, String fontName, float left, float top, float width, float height) {
        RectF badgeRect = new RectF(left, top, left + width, top + height);
        // The sheen covers only the lower half of the tile, from the vertical midpoint down to the
        // bottom.
        RectF sheenRect = new RectF(left, top + (height / 2.0f), left + width, top + height);

        // The black fill is replaced by the text colour inside drawStyledText, so the tile must be
        // drawn before the text.
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(badgeRect, 15, 15, paint);

        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the glyphs sit centred on the tile's midline. For example, with
        // ascent -80 and descent 20 on a 340 px tile at top 100, the baseline is 100 + 170 + 30 =
        // 300.
        float baseline = top + ((height / 2.0f) - ((fontMetrics.descent + fontMetrics.ascent) / 2.0f));

        // The text alpha comes from the colour's own alpha channel, so a translucent text colour
        // gives translucent digits.
        drawStyledText(context, text, canvas, paint, left + (width / 2.0f), baseline, textSize, Color.alpha(textColor), textColor, fontName, Paint.Align.CENTER);

        // The gradient runs over the full tile height, but only the lower-half rect is filled. The
        // visible sheen therefore starts at the gradient's midpoint strength and fades to fully
        // transparent at the bottom edge. MIRROR only matters outside that span.
        paint.setShader(new LinearGradient(left, top, left, top + height, new int[]{Color.parseColor("#84ffffff"), Color.parseColor("#00ffffff")}, null, Shader.TileMode.MIRROR));
        canvas.drawRect(sheenRect, paint);
        // The shader is cleared so the next tile's black background and the later text draws are
        // not painted with the gradient.
        paint.setShader(null);
    }

    /**
     * Draws the battery ring image at the given corner and writes the battery percentage over it.
     * Only style 0 calls it, with 45/45/140 on the large widget and 30/30/100 on the small one.
     */
    public static void drawBatteryRing(Context context, Canvas canvas, Paint paint, int startX, int startY, int size, int widgetType, ClockWidgetData widgetData) {
        // Integer maths: for a size of 140 the image height is 37240 / 486 = 76 px, and the text
        // centre is 37240 / 972 = 38 px below the top.
        int sizeTimes266 = size * 266;
        Rect destRect = new Rect(startX, startY, startX + size, startY + (sizeTimes266 / 486));
        // A null source rect draws the whole asset scaled into destRect, so the image keeps the
        // fixed 266:486 height-to-width ratio set above.
        canvas.drawBitmap(Make_Other.loadAssetBitmap(context, "image/asspin.png"), null, destRect, null);

        // A null receiver registers nothing. The call only returns the last sticky battery
        // broadcast, or null when none is available.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Level is scaled to a percentage through float division and then truncated: level 57 with
        // scale 100 gives 57, and level 3 with scale 4 gives 75. Without an intent the ring shows
        // 100.
        int batteryLevel = batteryIntent != null ? (int) (((float) (batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100)) / ((float) batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1))) : 100;

        paint.setTextAlign(Paint.Align.CENTER);
        // An empty or null font leaves the paint's current typeface in place. On the fresh paint
        // made in renderWidget that is the default typeface.
        if (widgetData.font != null && !widgetData.font.isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + widgetData.font));
        }
        // The 370 px widget, type 8, uses smaller text than the 800 px one.
        if (widgetType != 8) {
            paint.setTextSize(48);
        } else {
            paint.setTextSize(34);
        }
        // For the large call (startX 45, size 140) this gives (int)(34.6 + 70) = 104. For the
        // small call (30, 100) it gives (int)(23.1 + 50) = 73.
        int x = (int) ((startX / 1.3f) + (size / 2));
        float centerY = ((sizeTimes266 / 972) + startY);
        int y = (int) (centerY - ((paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2.0f));

        // A full battery is drawn as the plain number with no percent sign; every other level gets
        // "%".
        if (batteryLevel != 100) {
            canvas.drawText(NumberFormatter.withSuffix(batteryLevel, "%"), x, y, paint);
        } else {
            canvas.drawText(NumberFormatter.withSuffix(batteryLevel, ""), x, y, paint);
        }
        paint.setShader(null);
    }

    /**
     * Sets colour, alignment, size, alpha and, when given, typeface on the shared paint, then
     * draws one line of text at the baseline point (x, y). These settings stay on the paint after
     * the call. With a null font the previous typeface is kept, and a null align keeps the
     * previous alignment.
     */
    public static void drawStyledText(Context context, String text, Canvas canvas, Paint paint, float x, float y, int size, int alpha, int color, String font, Paint.Align align) {
        // Null or empty text draws nothing and leaves the paint unchanged. Style 7 relies on this
        // for weather fields that were never filled.
        if (text == null || text.isEmpty()) return;
        paint.setColor(color);
        if (align != null) paint.setTextAlign(align);
        paint.setTextSize(size);
        // setAlpha runs after setColor because setColor also replaces the alpha; the other order
        // would always reset it to the colour's alpha.
        paint.setAlpha(alpha);
        if (font != null) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
        }
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Returns a new 800 x 800 bitmap, or 800 x 370 when widgetType is 8, with the widget drawn for
     * widgetStyle. A style outside 0 to 7 gets only the background and the rounded corners.
     */
    public static Bitmap renderWidget(Context context, int widgetType, int widgetStyle, ClockWidgetData widgetData) {

        // cityName stays null when no city is set, and styles 2, 3 and 4 then skip their city
        // line.
        String cityName = null;
        CityTime cityTime = widgetData.itemTimeShow;
        Calendar calendar = Calendar.getInstance();
        if (cityTime != null) {
            // Style 7 always shows device-local time even when a city is set, though it still
            // keeps the city name.
            if (widgetStyle != 7) {
                calendar.setTimeZone(TimeZone.getTimeZone(cityTime.timeZoneId));
            }
            cityName = cityTime.cityName;
        }
        // Calendar.HOUR runs 0 to 11, so 0 becomes 12: 00:30 and 12:30 both show 12 in 12-hour
        // mode.
        int hour12 = calendar.get(10) == 0 ? 12 : calendar.get(10);
        // The 24-hour flag defaults to true when it is missing, giving HOUR_OF_DAY (0 to 23); for
        // example, 13:05 shows 13 rather than 1.
        int hour = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("time_format_24h", true) ?
                calendar.get(11) : hour12;
        int minutes = calendar.get(12);
        String weekdayName = "";
        String monthName = "";

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so Sunday falls through to the default
        // branch.
        switch (calendar.get(7)) {
            case 2:
                weekdayName = context.getResources().getString(R.string.monday);
                break;
            case 3:
                weekdayName = context.getResources().getString(R.string.tuesday);
                break;
            case 4:
                weekdayName = context.getResources().getString(R.string.wednesday);
                break;
            case 5:
                weekdayName = context.getResources().getString(R.string.thursday);
                break;
            case 6:
                weekdayName = context.getResources().getString(R.string.friday);
                break;
            case 7:
                weekdayName = context.getResources().getString(R.string.saturday);
                break;
            default:
                weekdayName = context.getResources().getString(R.string.sunday);
                break;
        }

        // MONTH is zero-based, so 0 is January and the default branch covers 11, December.
        switch (calendar.get(2)) {
            case 0:
                monthName = context.getResources().getString(R.string.jan_nor);
                break;
            case 1:
                monthName = context.getResources().getString(R.string.febnor);
                break;
            case 2:
                monthName = context.getResources().getString(R.string.marnor);
                break;
            case 3:
                monthName = context.getResources().getString(R.string.aprnor);
                break;
            case 4:
                monthName = context.getResources().getString(R.string.maynor);
                break;
            case 5:
                monthName = context.getResources().getString(R.string.jun_nor);
                break;
            case 6:
                monthName = context.getResources().getString(R.string.jul_nor);
                break;
            case 7:
                monthName = context.getResources().getString(R.string.augnor);
                break;
            case 8:
                monthName = context.getResources().getString(R.string.sepnor);
                break;
            case 9:
                monthName = context.getResources().getString(R.string.octnor);
                break;
            case 10:
                monthName = context.getResources().getString(R.string.novnor);
                break;
            default:
                monthName = context.getResources().getString(R.string.decnor);
                break;
        }
        // DAY_OF_MONTH is 1-based and unpadded here; only style 6 pads it to two digits.
        int day = calendar.get(5);
        // The same 800 or 370 height is repeated in the background calls below and must stay in
        // step with this value.
        Bitmap bitmap = Bitmap.createBitmap(800, widgetType == 8 ? 370 : 800, Bitmap.Config.ARGB_8888);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. This single paint is passed to every helper, so its
        // state carries from one draw to the next.
        Paint paint = new Paint(1);
        Canvas canvas = new Canvas(bitmap);

        // A missing path, an empty path or a file that fails to decode all give null, which falls
        // back to the three-colour gradient.
        Bitmap backgroundImage = widgetData.imageBackground != null && !widgetData.imageBackground.isEmpty() ? BitmapFactory.decodeFile(widgetData.imageBackground) : null;

        if (backgroundImage == null) {
            Make_Other.drawGradientBackground(canvas, 800, widgetType == 8 ? 370 : 800, widgetData.color1, widgetData.color2, widgetData.color3, paint);
        } else {
            // The image is stretched to the full canvas with no regard to its aspect ratio.
            canvas.drawBitmap(backgroundImage, null, new Rect(0, 0, 800, widgetType == 8 ? 370 : 800), null);

        }
        // Every case has a large branch and a small branch, the small one for widgetType 8. Its
        // coordinates must stay inside the 370 px height.
        switch (widgetStyle) {
            case 0:
                if (!(widgetType == 8)) {

                    // large
                    drawBatteryRing(context, canvas, paint, 45, 45, 140, widgetType, widgetData);
                    // Hour and minutes are drawn at alpha 100 in 400 px type. They are stacked
                    // right-aligned at x 780, with the weekday and date at full alpha on the left.
                    drawStyledText(context, NumberFormatter.withSuffix(hour, ""), canvas, paint, 780, 375, 400, 100, widgetData.colorText, widgetData.font, Paint.Align.RIGHT);
                    drawStyledText(context, Make_Other.padTwoDigits(minutes), canvas, paint, 780, 715, 400, 100, widgetData.colorText, widgetData.font, Paint.Align.RIGHT);
                    drawStyledText(context, weekdayName, canvas, paint, 20, 645, 130, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    drawStyledText(context, monthName + " " + day, canvas, paint, 20, 745, 70, 255, widgetData.colorText, widgetData.font, Paint.Align.LEFT);

                } else { // small

                    drawBatteryRing(context, canvas, paint, 30, 30, 100, widgetType, widgetData);
                    // The small layout joins hour and minutes into one "H:MM" string instead of
                    // stacking them.
                    drawStyledText(context, hour + ":" + Make_Other.padTwoDigits(minutes), canvas, paint, 780, 280, 250, 100, widgetData.colorText, widgetData.font, Paint.Align.RIGHT);
                    drawStyledText(context, weekdayName, canvas, paint, 30, 285, 90, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    drawStyledText(context, monthName + " " + day, canvas, paint, 30, 350, 45, 255, widgetData.colorText, widgetData.font, Paint.Align.LEFT);
                }
                break;

            case 1:

                String weekdayCamelName = Make_Other.getWeekdayCamelName(calendar.get(7), context);
                // Raw offsets leave out daylight saving, so only the base zone difference from the
                // device is shown. With no city, the calendar keeps the device zone and the
                // difference is 0.
                int offsetDiffMillis = calendar.getTimeZone().getRawOffset() - TimeZone.getDefault().getRawOffset();

                String timeText = hour + ":" + Make_Other.padTwoDigits(minutes);
                // Whole hours and leftover minutes come from the absolute value, and a minus sign
                // is added by hand. For example, -9,000,000 ms gives "-", hours abs(-2) = 2 and
                // minutes 150 % 60 = 30, so the text is "-2:30" after the label. +16,200,000 ms
                // gives "4:30", and an exact hour such as 7,200,000 gives just "2".
                String offsetText = "GTM " +
                        (offsetDiffMillis < 0 ? "-" : "") +
                        (Math.abs(offsetDiffMillis / 3600000) + (Math.abs(offsetDiffMillis / 60000) % 60 == 0 ? "" :
                                ":" + (Math.abs(offsetDiffMillis / 60000) % 60)));
                String dateText = monthName + ", " + day;

                if (!(widgetType == 8)) {

                    // large
                    drawStyledText(context, timeText, canvas, paint, 400, 507, 260, 255, widgetData.colorText, widgetData.font, Paint.Align.CENTER);
                    drawStyledText(context, offsetText, canvas, paint, 30, 100, 60, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    drawStyledText(context, weekdayCamelName, canvas, paint, 770, 100, 60, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                    drawStyledText(context, dateText, canvas, paint, 400, 755, 60, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.CENTER);

                } else { // small

                    drawStyledText(context, timeText, canvas, paint, 400, 280, 250, 255, widgetData.colorText, widgetData.font, Paint.Align.CENTER);
                    drawStyledText(context, offsetText, canvas, paint, 30, 60, 45, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    drawStyledText(context, weekdayCamelName, canvas, paint, 770, 60, 45, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                    drawStyledText(context, dateText, canvas, paint, 400, 350, 45, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.CENTER);

                }
                break;

            case 2:

                String weekdayCamelName2 = Make_Other.getWeekdayCamelName(calendar.get(7), context);
                String timeText2 = hour + ":" + Make_Other.padTwoDigits(minutes);
                // Style 2 puts the weekday, month and day in one line under the time or the city.
                String dateText2 = weekdayCamelName2 + ", " + monthName + " " + day;

                if (!(widgetType == 8)) {

                    // large
                    drawStyledText(context, timeText2, canvas, paint, 50, 720, 190, 255, widgetData.colorText, widgetData.font, Paint.Align.LEFT);
                    // With a city, the city takes the top line and the date moves below it in
                    // smaller type; without one, the date takes the city's place and size.
                    if (cityName != null) {
                        drawStyledText(context, cityName, canvas, paint, 50, 120, 60, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                        drawStyledText(context, dateText2, canvas, paint, 50, 185, 40, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    } else {
                        drawStyledText(context, dateText2, canvas, paint, 50, 120, 60, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    }

                } else { // small

                    drawStyledText(context, timeText2, canvas, paint, 30, 330, 120, 255, widgetData.colorText, widgetData.font, Paint.Align.LEFT);
                    if (cityName != null) {
                        drawStyledText(context, cityName, canvas, paint, 30, 70, 50, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                        drawStyledText(context, dateText2, canvas, paint, 30, 120, 35, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    } else {
                        drawStyledText(context, dateText2, canvas, paint, 30, 80, 50, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    }
                }
                break;


            case 3:

                // A translucent white fill for the two digit boxes. It stays on the paint until
                // drawStyledText sets the text colour.
                paint.setColor(Color.parseColor("#44ffffff"));

                int textSize;
                RectF leftBox;
                RectF rightBox;
                float centerY;

                // Both layouts use two equal boxes, 340 px square on the large widget and 298 x
                // 297 px on the small one, with the hour in the left box and minutes in the right.
                if (!(widgetType == 8)) {

                    // large
                    leftBox = new RectF(40, 230, 380, 570);  // left
                    rightBox = new RectF(420, 230, 760, 570);   //right
                    // The small layout centres on rightBox, which has the same top and height
                    // as leftBox, so both digit pairs share one baseline.
                    centerY = leftBox.top + (leftBox.height() / 2f);
                    textSize = 230;

                } else { // small

                    leftBox = new RectF(82, 40, 380, 337);
                    rightBox = new RectF(420, 40, 718, 337);
                    centerY = rightBox.top + (rightBox.height() / 2f);
                    textSize = 200;
                }

                canvas.drawRoundRect(leftBox, 40, 40, paint);
                canvas.drawRoundRect(rightBox, 40, 40, paint);

                // Draw the digits centered on the translucent boxes
                paint.setTextSize(textSize);
                // The same centring as drawTextBadge: adding -(descent + ascent) / 2 to the box
                // centre gives the baseline, shared by both digit pairs.
                centerY += (-((paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2.0f));

                // Both values are padded to two digits so each box always holds a pair, for
                // example 09 and 05.
                drawStyledText(context, Make_Other.padTwoDigits(hour), canvas, paint, leftBox.left + (leftBox.width() / 2f), centerY, textSize, 255, widgetData.colorText, widgetData.font, Paint.Align.CENTER);
                drawStyledText(context, Make_Other.padTwoDigits(minutes), canvas, paint, rightBox.left + (rightBox.width() / 2f), centerY, textSize, 255, widgetData.colorText, widgetData.font, Paint.Align.CENTER);

                if (!(widgetType == 8)) {
                    paint.setTextSize(70);
                    String fullDate = weekdayName + ", " + monthName + " " + day;
                    float dateOffsetY = (-((paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2.0f));
                    // The date is centred at x 400 with its visual centre at y 685, below the
                    // boxes, at alpha 200.
                    drawStyledText(context, fullDate, canvas, paint, 400, 685 + dateOffsetY, 70, 200, widgetData.colorText, widgetData.secondFont, Paint.Align.CENTER);

                    if (cityName != null && !cityName.isEmpty()) {
                        // The text size is unchanged since setTextSize(70) above, so this offset
                        // equals dateOffsetY.
                        float cityOffsetY = (-((paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2.0f));
                        // The city sits centred above the boxes at y 115, at the same size and
                        // alpha as the date.
                        drawStyledText(context, cityName, canvas, paint, 400, 115 + cityOffsetY, 70, 200, widgetData.colorText, widgetData.secondFont, Paint.Align.CENTER);
                    }
                }
                break;


            // Solid boxes in the text colour are drawn on a separate mask. DST_OUT then punches
            // the digits and a horizontal band out of them, and the mask is laid over the widget
            // at the end of this case so the background shows through the holes.
            case 4:

                String weekdayCamelName4 = Make_Other.getWeekdayCamelName(calendar.get(7), context);
                // The mask matches the widget canvas in size, so drawing it at (0, 0) lines it up
                // exactly with the boxes' coordinates.
                Bitmap mask = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas maskCanvas = new Canvas(mask);

                // The boxes on the mask are solid text colour, so the digits later show as holes
                // in text-coloured tiles.
                paint.setColor(widgetData.colorText);
                int bandHalfHeight;

                if (!(widgetType == 8)) {
                    // large
                    leftBox = new RectF(40, 230, 380, 570);  // left
                    rightBox = new RectF(420, 230, 760, 570);   //right
                    centerY = leftBox.top + (leftBox.height() / 2f);
                    textSize = 230;
                    bandHalfHeight = 7;
                } else { // small
                    leftBox = new RectF(82, 40, 380, 337);
                    rightBox = new RectF(420, 40, 718, 337);
                    centerY = rightBox.top + (rightBox.height() / 2f);
                    textSize = 200;
                    bandHalfHeight = 5;
                }

                maskCanvas.drawRoundRect(leftBox, 40, 40, paint);
                maskCanvas.drawRoundRect(rightBox, 40, 40, paint);

                // DST_OUT erases mask pixels wherever the paint draws. Both the band and the
                // digits drawn next remove parts of the boxes, and the paint's own colour has no
                // effect.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                // The band is 2 * bandHalfHeight tall around the canvas midline: 393–407 on the 800
                // px canvas and 180–190 on the 370 px one. Both ranges cross the boxes.
                RectF bandRect = new RectF( 0, (canvas.getHeight() / 2) - bandHalfHeight, 800, (canvas.getHeight() / 2) + bandHalfHeight);
                maskCanvas.drawRect(bandRect, paint);

                // Cut the digits out of the boxes while DST_OUT is still set
                paint.setTextSize(textSize);
                centerY += (-((paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2.0f));

                // drawStyledText sets alpha 255 here, so the digit shapes are cut out fully rather
                // than partly faded.
                drawStyledText(context, Make_Other.padTwoDigits(hour), maskCanvas, paint, leftBox.left + (leftBox.width() / 2f), centerY, textSize, 255, widgetData.colorText, widgetData.font, Paint.Align.CENTER);
                drawStyledText(context, Make_Other.padTwoDigits(minutes), maskCanvas, paint, rightBox.left + (rightBox.width() / 2f), centerY, textSize, 255, widgetData.colorText, widgetData.font, Paint.Align.CENTER);

                // The transfer mode must be cleared before the date and city text, which are drawn
                // normally onto the main canvas.
                paint.setXfermode(null);

                if (!(widgetType == 8)) {
                    paint.setTextSize(70);
                    // Unlike style 3, the date here uses the weekday name from
                    // getWeekdayCamelName.
                    String fullDate = weekdayCamelName4 + ", " + monthName + " " + day;
                    float dateOffsetY = (-((paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2.0f));
                    drawStyledText(context, fullDate, canvas, paint, 400, 685 + dateOffsetY, 70, 200, widgetData.colorText, widgetData.secondFont, Paint.Align.CENTER);

                    if (cityName != null && !cityName.isEmpty()) {
                        float cityOffsetY = (-((paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2.0f));
                        drawStyledText(context, cityName, canvas, paint, 400, 115 + cityOffsetY, 70, 200, widgetData.colorText, widgetData.secondFont, Paint.Align.CENTER);
                    }
                }
                // The mask is laid over last, so text drawn earlier on the main canvas sits under
                // it wherever the mask is solid.
                canvas.drawBitmap(mask, 0, 0, null);
                break;


            case 5:

                if (!(widgetType == 8)) {

                    // large
                    drawStyledText(context, NumberFormatter.withSuffix(hour, ""), canvas, paint, 770, 550, 250, 255, widgetData.colorText, widgetData.font, Paint.Align.RIGHT);
                    // Minutes are drawn in the second font and slightly smaller than the hour,
                    // stacked right-aligned under it.
                    drawStyledText(context, String.valueOf(Make_Other.padTwoDigits(minutes)), canvas, paint, 770, 770, 220, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                } else { // small

                    drawStyledText(context, NumberFormatter.withSuffix(hour, ""), canvas, paint, 770, 240, 120, 255, widgetData.colorText, widgetData.font, Paint.Align.RIGHT);
                    drawStyledText(context, String.valueOf(Make_Other.padTwoDigits(minutes)), canvas, paint, 770, 337, 100, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                }
                break;


            case 6:

                int year = calendar.get(1);
                // MONTH is zero-based, so 1 is added: January shows as 1.
                int month = calendar.get(2) + 1;

                if (!(widgetType == 8)) {

                    // large
                    float badgeLeft = 40f;
                    // The three vertical gaps are equal: (800 - 340 - 150) / 3 = 103.33 px above
                    // the top row, between the rows and below the bottom row (546.67 + 150 =
                    // 696.67).
                    float badgeTop = 103.333336f;

                    drawTextBadge(context, canvas, paint, NumberFormatter.withSuffix(hour, ""), 220, widgetData.colorText, widgetData.font, badgeLeft, badgeTop, 340, 340);
                    drawTextBadge(context, canvas, paint, Make_Other.padTwoDigits(minutes), 220, widgetData.colorText, widgetData.font, badgeLeft + 380f, badgeTop, 340, 340);
                    // Bottom row, left to right: day at x 40 to 190, month at 230 to 380 and year
                    // at 420 to 760. Each gap is 40 px, and the year's right edge lines up with
                    // the minute tile above it.
                    drawTextBadge(context, canvas, paint, Make_Other.padTwoDigits(day), 100, widgetData.colorText, widgetData.font, badgeLeft, 546.6667f, 150, 150);
                    drawTextBadge(context, canvas, paint, NumberFormatter.withSuffix(month, ""), 100, widgetData.colorText, widgetData.font, 190 + 40f, 546.6667f, 150, 150);
                    drawTextBadge(context, canvas, paint, NumberFormatter.withSuffix(year, ""), 100, widgetData.colorText, widgetData.font, 380f + 40f, 546.6667f, 340, 150);

                } else { // small

                    // In the small grid the hour tile (203 to 383) ends where the month tile ends,
                    // and the minute and year tiles share x 417. The bottom row starts at 248,
                    // giving the same 34 px gap as above the top row.
                    float badgeLeft = 37f;

                    drawTextBadge(context, canvas, paint, NumberFormatter.withSuffix(hour, ""), 120, widgetData.colorText, widgetData.font, badgeLeft + 166f, 34, 180, 180);
                    drawTextBadge(context, canvas, paint, Make_Other.padTwoDigits(minutes), 120, widgetData.colorText, widgetData.font, 380f + 37f, 34, 180, 180);//417
                    drawTextBadge(context, canvas, paint, Make_Other.padTwoDigits(day), 74, widgetData.colorText, widgetData.font, badgeLeft + 122f, 214f + 34f, 95, 95);//159
                    drawTextBadge(context, canvas, paint, NumberFormatter.withSuffix(month, ""), 74, widgetData.colorText, widgetData.font, 251f + 37f, 214f + 34f, 95, 95);//288
                    drawTextBadge(context, canvas, paint, NumberFormatter.withSuffix(year, ""), 74, widgetData.colorText, widgetData.font, 380f + 37f, 214f + 34f, 224, 95);
                }
                break;


            case 7:

                // The weather model is read from preferences on each render. Any missing part
                // leaves only the clock and date drawn.
                GD_ModelWeather weatherData = Preferences.getWeatherData(context);
                Bitmap weatherIcon = null;
                String weatherDescription = null;
                String highLowText = null;
                String temperatureText = null;
                String fullDate = weekdayName + ", " + monthName + " " + day;

                // The date goes below the boxes on the right in the large layout, and below the
                // smaller boxes on the left in the small one.
                if (!(widgetType == 8)) {
                    // large
                    drawStyledText(context, fullDate, canvas, paint, 760, 430, 40, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                    leftBox = new RectF(40, 40, 380, 380);  // left
                    rightBox = new RectF(420, 40, 760, 380);   //right
                    centerY = leftBox.top + (leftBox.height() / 2f);
                    textSize = 230;
                } else { // small
                    drawStyledText(context, fullDate, canvas, paint, 40, 255, 27, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    leftBox = new RectF(40, 40, 220, 220);  // left
                    rightBox = new RectF(260, 40, 440, 220);   // right
                    centerY = rightBox.top + (rightBox.height() / 2f);
                    textSize = 120;
                }

                paint.setColor(Color.parseColor("#44ffffff"));

                // The smaller boxes of widget type 8 get a smaller corner radius, 20 instead of
                // 40.
                canvas.drawRoundRect(leftBox, widgetType == 8 ? 20 : 40, widgetType == 8 ? 20 : 40, paint);    // left
                canvas.drawRoundRect(rightBox, widgetType == 8 ? 20 : 40, widgetType == 8 ? 20 : 40, paint);   // right

                // Draw the digits centered on the translucent boxes
                paint.setTextSize(textSize);
                centerY += (-((paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2.0f));

                // The digits here use the text colour's own alpha, not a fixed 255 as in styles 3
                // and 4.
                drawStyledText(context, Make_Other.padTwoDigits(hour), canvas, paint, leftBox.left + (leftBox.width() / 2f), centerY, textSize, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.font, Paint.Align.CENTER);
                drawStyledText(context, Make_Other.padTwoDigits(minutes), canvas, paint, rightBox.left + (rightBox.width() / 2f), centerY, textSize, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.font, Paint.Align.CENTER);

                // A non-empty daily list is checked up front because daily entry 0 is read without
                // a further size check.
                if (weatherData != null && weatherData.getCurrent() != null && weatherData.getHourly() != null && weatherData.getDaily() != null && weatherData.getDaily().size() != 0) {
                    // Hourly entries are compared in epoch seconds, so the current time in
                    // milliseconds is divided by 1000.
                    long nowSeconds = System.currentTimeMillis() / 1000;
                    Iterator<GD_ModelHourly> it = weatherData.getHourly().iterator();
                    // Only the first hourly entry that is not in the past is used
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        GD_ModelHourly hourly = it.next();
                        if (hourly.getDt() < nowSeconds) {
                            continue;
                        }
                        // A null anywhere on this path stops the loop, keeping whatever was set
                        // before it. If the description is read but the temperature is not, only
                        // the description is drawn.
                        try {
                            weatherDescription = hourly.getWeather().get(0).getDescription();
                            temperatureText = GD_GetWeatherData.getTemp(context, hourly.getTemp());
                        } catch (NullPointerException e2) {
                            break;
                        }
                        // High and low always come from the first daily entry, whichever hourly
                        // entry was picked.
                        try {
                            GD_ModelTemp temp = weatherData.getDaily().get(0).getTemp();
                            highLowText = "H:" + GD_GetWeatherData.getTemp(context, temp.getMax()) + " L:" + GD_GetWeatherData.getTemp(context, temp.getMin());
                        } catch (NullPointerException e2) {
                            break;
                        }
                        try {
                            // The icon file is named after the entry's icon code. If that asset
                            // does not load, a fixed fallback icon is used instead, and a null
                            // anywhere on this path leaves no icon.
                            weatherIcon = Make_Other.loadAssetBitmap(context, "wea/" + hourly.getWeather().get(0).getIcon() + ".png");
                            if (weatherIcon == null) {
                                weatherIcon = Make_Other.loadAssetBitmap(context, "wea/wea04n.png");
                            }
                        } catch (NullPointerException e2) {
                            weatherIcon = null;
                        }
                        // This break ends the loop after the first usable entry. If every entry is
                        // in the past, all four weather fields stay null and drawStyledText skips
                        // them.
                        break;
                    }
                    if (!(widgetType == 8)) {
                        // The model's time zone text is drawn even when no hourly entry was used.
                        drawStyledText(context, weatherData.getTimezone(), canvas, paint, 760, 490, 40, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                        drawStyledText(context, highLowText, canvas, paint, 760, 550, 40, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                        drawStyledText(context, weatherDescription, canvas, paint, 760, 610, 40, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                        drawStyledText(context, temperatureText, canvas, paint, 760, 755, 140, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                        // leftBox is reused as the icon's destination because its box has
                        // already been drawn. The icon is 340 px square on the large widget and
                        // 290 px on the small one.
                        leftBox.set(40, 420, 380, 760);
                    } else {  // small
                        drawStyledText(context, weatherData.getTimezone(), canvas, paint, 440, 255, 27, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                        drawStyledText(context, weatherDescription, canvas, paint, 40, 290, 27, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                        drawStyledText(context, highLowText, canvas, paint, 40, 325, 27, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                        drawStyledText(context, temperatureText, canvas, paint, 440, 325, 70, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                        leftBox.set(480, 43, 770, 333);
                    }
                    // The icon fills leftBox as placed above; the small icon sits to the right of
                    // the boxes, at x 480 to 770.
                    if (weatherIcon != null) {
                        canvas.drawBitmap(weatherIcon, null, leftBox, null);
                    }

                }
                break;
        }
        // The rounded-corner mask below is drawn with this paint, so its alpha must be fully
        // opaque or DST_IN would fade the whole widget.
        paint.setAlpha(255);

        // Clip the whole widget to a rounded rectangle
        Bitmap cover = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas coverCanvas = new Canvas(cover);

        // The large widget uses a 51.2 px radius; the small one uses integer height / 10, so 370 /
        // 10 = 37 px.
        coverCanvas.drawRoundRect(0, 0, cover.getWidth(), cover.getHeight(), widgetType != 8 ? 51.2f : cover.getHeight() / 10, widgetType != 8 ? 51.2f : cover.getHeight() / 10, paint);
        // DST_IN keeps the widget only where the cover is opaque, so the pixels outside the
        // rounded corners become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(cover, 0, 0, paint);
        // Clearing the mode leaves the paint in its normal state.
        paint.setXfermode(null);
        return bitmap;
    }
}
