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
 * Static helpers that paint clock widgets into bitmaps. The canvas is always 800 px wide, and 370
 * px tall for widget type 8 or 800 px tall otherwise. All drawing coordinates below are in those
 * pixels.
 */
public final class GadgetRenderer {

    /**
     * Draws a black rounded badge with centred text and a white sheen that fades out over its
     * lower half. The shared paint keeps the text size, typeface, alignment and colour set here.
     */
    public static void drawTextBadge(Context varContext, Canvas varCanvas, Paint varPaint, String varTextValue, int varTextSize, int varTextColor, String varFontName, float varLeft, float varTop, float varWidth, float varHeight) {
        RectF vrBgRectF = new RectF(varLeft, varTop, varLeft + varWidth, varTop + varHeight);
        RectF varRectFTransparent = new RectF(varLeft, varTop + (varHeight / 2.0f), varLeft + varWidth, varTop + varHeight);

        varPaint.setColor(Color.BLACK);
        varCanvas.drawRoundRect(vrBgRectF, 15, 15, varPaint);

        varPaint.setTextSize(varTextSize);
        Paint.FontMetrics varFontMetricsText = varPaint.getFontMetrics();
        // Centres the text vertically, since ascent is negative. For example, with ascent -80,
        // descent 20 and a 340 px badge at top 100, the baseline is 100 + 170 + 30 = 300.
        float varBaseline = varTop + ((varHeight / 2.0f) - ((varFontMetricsText.descent + varFontMetricsText.ascent) / 2.0f));

        // drawStyledText sets the paint alpha to the text colour's alpha, and that alpha also
        // scales the sheen shader drawn next.
        drawStyledText(varContext, varTextValue, varCanvas, varPaint, varLeft + (varWidth / 2.0f), varBaseline, varTextSize, Color.alpha(varTextColor), varTextColor, varFontName, Paint.Align.CENTER);

        // The gradient spans the full badge height but only its lower half is filled. The sheen
        // therefore starts at about half of 0x84 alpha at the middle and reaches zero at the
        // bottom edge.
        varPaint.setShader(new LinearGradient(varLeft, varTop, varLeft, varTop + varHeight, new int[]{Color.parseColor("#84ffffff"), Color.parseColor("#00ffffff")}, null, Shader.TileMode.MIRROR));
        varCanvas.drawRect(varRectFTransparent, varPaint);
        // Cleared so later fills on the shared paint are not drawn with the gradient.
        varPaint.setShader(null);
    }

    /**
     * Draws the battery artwork scaled to the given width with a 486:266 aspect ratio, then
     * centres the charge level over it.
     */
    public static void drawBatteryRing(Context varContext, Canvas varCanvas, Paint varPaint, int varStartX, int varStartY, int varSize, int varWidgetType, ClockWidgetData varClockWidgetData) {
        // Integer maths: for a size of 140 the image height is 37240 / 486 = 76 px, and the text
        // centre at line 77 is 37240 / 972 = 38 px below the top.
        int varItemHeight = varSize * 266;
        Rect varRectFDest = new Rect(varStartX, varStartY, varStartX + varSize, varStartY + (varItemHeight / 486));
        varCanvas.drawBitmap(Make_Other.loadAssetBitmap(varContext, "image/asspin.png"), null, varRectFDest, null);

        Intent varIntentBattery = varContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The value falls back to 100 when the sticky battery intent is null, and also when both
        // extras are missing, because -1 * 100 / -1 = 100. A level of 37 on a scale of 100 gives
        // 37.
        int varBatteryLevel = varIntentBattery != null ? (int) (((float) (varIntentBattery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100)) / ((float) varIntentBattery.getIntExtra(BatteryManager.EXTRA_SCALE, -1))) : 100;

        varPaint.setTextAlign(Paint.Align.CENTER);
        // With no font set, the paint keeps whatever typeface an earlier draw left on it.
        if (varClockWidgetData.font != null && !varClockWidgetData.font.isEmpty()) {
            varPaint.setTypeface(Typeface.createFromAsset(varContext.getAssets(), "fonts/" + varClockWidgetData.font));
        }
        if (varWidgetType != 8) {
            varPaint.setTextSize(48);
        } else {
            varPaint.setTextSize(34);
        }
        // For startX 45 and size 140 this gives 34.6 + 70, truncated to 104.
        int varX = (int) ((varStartX / 1.3f) + (varSize / 2));
        float varFloatY = ((varItemHeight / 972) + varStartY);
        int varY = (int) (varFloatY - ((varPaint.getFontMetrics().descent + varPaint.getFontMetrics().ascent) / 2.0f));

        // At exactly 100, including the fallback value, the number is drawn without a percent
        // sign.
        if (varBatteryLevel != 100) {
            varCanvas.drawText(NumberFormatter.withSuffix(varBatteryLevel, "%"), varX, varY, varPaint);
        } else {
            varCanvas.drawText(NumberFormatter.withSuffix(varBatteryLevel, ""), varX, varY, varPaint);
        }
        varPaint.setShader(null);
    }

    /**
     * Draws one line of text at a baseline point. Null or empty text returns before the paint is
     * touched. A null alignment or font keeps the paint's previous one.
     */
    public static void drawStyledText(Context varContext, String varText, Canvas varCanvas, Paint varPaint, float varX, float varY, int varSize, int varAlpha, int varColor, String varFont, Paint.Align varAlign) {
        if (varText == null || varText.isEmpty()) return;
        varPaint.setColor(varColor);
        if (varAlign != null) varPaint.setTextAlign(varAlign);
        varPaint.setTextSize(varSize);
        // Must follow setColor, because setColor also sets alpha. This lets callers draw
        // translucent text in an opaque colour, for example alpha 100 in the large style 0.
        varPaint.setAlpha(varAlpha);
        if (varFont != null) {
            varPaint.setTypeface(Typeface.createFromAsset(varContext.getAssets(), "fonts/" + varFont));
        }
        varCanvas.drawText(varText, varX, varY, varPaint);
    }

    /**
     * Builds the complete widget image for one style. Styles outside 0–7 get only the background
     * and the rounded clipping.
     */
    public static Bitmap renderWidget(Context varContext, int varWidgetType, int varWidgetStyle, ClockWidgetData widgetData) {

        String varCityName = null;
        CityTime cityTime = widgetData.itemTimeShow;
        Calendar varCalendar = Calendar.getInstance();
        if (cityTime != null) {
            // Style 7 always shows device-local time, but it still takes the city name.
            if (varWidgetStyle != 7) {
                varCalendar.setTimeZone(TimeZone.getTimeZone(cityTime.timeZoneId));
            }
            varCityName = cityTime.cityName;
        }
        final Calendar calendar = varCalendar;
        // Calendar fields by number: 10 HOUR (0–11, so noon and midnight read 0), 11 HOUR_OF_DAY,
        // 12 MINUTE, 7 DAY_OF_WEEK, 2 MONTH, 5 DAY_OF_MONTH and 1 YEAR. 24-hour time is the
        // default when the preference is missing.
        int varHour12 = calendar.get(10) == 0 ? 12 : calendar.get(10);
        int varTime = varContext.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("time_format_24h", true) ?
                calendar.get(11) : varHour12;
        int varMinutes = calendar.get(12);
        String varWeekdayName = "";
        String varMonthName = "";

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the default branch covers Sunday.
        switch (calendar.get(7)) {
            case 2:
                varWeekdayName = varContext.getResources().getString(R.string.monday);
                break;
            case 3:
                varWeekdayName = varContext.getResources().getString(R.string.tuesday);
                break;
            case 4:
                varWeekdayName = varContext.getResources().getString(R.string.wednesday);
                break;
            case 5:
                varWeekdayName = varContext.getResources().getString(R.string.thursday);
                break;
            case 6:
                varWeekdayName = varContext.getResources().getString(R.string.friday);
                break;
            case 7:
                varWeekdayName = varContext.getResources().getString(R.string.saturday);
                break;
            default:
                varWeekdayName = varContext.getResources().getString(R.string.sunday);
                break;
        }

        // MONTH is zero-based, so the default branch covers December (11).
        switch (calendar.get(2)) {
            case 0:
                varMonthName = varContext.getResources().getString(R.string.jan_nor);
                break;
            case 1:
                varMonthName = varContext.getResources().getString(R.string.febnor);
                break;
            case 2:
                varMonthName = varContext.getResources().getString(R.string.marnor);
                break;
            case 3:
                varMonthName = varContext.getResources().getString(R.string.aprnor);
                break;
            case 4:
                varMonthName = varContext.getResources().getString(R.string.maynor);
                break;
            case 5:
                varMonthName = varContext.getResources().getString(R.string.jun_nor);
                break;
            case 6:
                varMonthName = varContext.getResources().getString(R.string.jul_nor);
                break;
            case 7:
                varMonthName = varContext.getResources().getString(R.string.augnor);
                break;
            case 8:
                varMonthName = varContext.getResources().getString(R.string.sepnor);
                break;
            case 9:
                varMonthName = varContext.getResources().getString(R.string.octnor);
                break;
            case 10:
                varMonthName = varContext.getResources().getString(R.string.novnor);
                break;
            default:
                varMonthName = varContext.getResources().getString(R.string.decnor);
                break;
        }
        int varDay = calendar.get(5);
        // The same 800 or 370 height is repeated at lines 189 and 191 and must stay in step with
        // this value.
        Bitmap bitmap = Bitmap.createBitmap(800, varWidgetType == 8 ? 370 : 800, Bitmap.Config.ARGB_8888);
        // Flag 1 is ANTI_ALIAS_FLAG. This single paint is shared by every draw below, so its
        // colour, alpha, size, typeface, alignment and xfermode carry over between calls.
        Paint varPanitBmp = new Paint(1);
        Canvas varCanvasBitmap = new Canvas(bitmap);

        // A missing path or an undecodable file falls back to the gradient. A decoded image is
        // stretched to the full canvas without keeping its aspect ratio.
        Bitmap varBitmapIndex = widgetData.imageBackground != null && !widgetData.imageBackground.isEmpty() ? BitmapFactory.decodeFile(widgetData.imageBackground) : null;

        if (varBitmapIndex == null) {
            Make_Other.drawGradientBackground(varCanvasBitmap, 800, varWidgetType == 8 ? 370 : 800, widgetData.color1, widgetData.color2, widgetData.color3, varPanitBmp);
        } else {
            varCanvasBitmap.drawBitmap(varBitmapIndex, null, new Rect(0, 0, 800, varWidgetType == 8 ? 370 : 800), null);

        }
        switch (varWidgetStyle) {
            case 0:
                if (!(varWidgetType == 8)) {

                    // large
                    drawBatteryRing(varContext, varCanvasBitmap, varPanitBmp, 45, 45, 140, varWidgetType, widgetData);
                    drawStyledText(varContext, NumberFormatter.withSuffix(varTime, ""), varCanvasBitmap, varPanitBmp, 780, 375, 400, 100, widgetData.colorText, widgetData.font, Paint.Align.RIGHT);
                    drawStyledText(varContext, Make_Other.padTwoDigits(varMinutes), varCanvasBitmap, varPanitBmp, 780, 715, 400, 100, widgetData.colorText, widgetData.font, Paint.Align.RIGHT);
                    drawStyledText(varContext, varWeekdayName, varCanvasBitmap, varPanitBmp, 20, 645, 130, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    drawStyledText(varContext, varMonthName + " " + varDay, varCanvasBitmap, varPanitBmp, 20, 745, 70, 255, widgetData.colorText, widgetData.font, Paint.Align.LEFT);

                } else { // small

                    drawBatteryRing(varContext, varCanvasBitmap, varPanitBmp, 30, 30, 100, varWidgetType, widgetData);
                    drawStyledText(varContext, varTime + ":" + Make_Other.padTwoDigits(varMinutes), varCanvasBitmap, varPanitBmp, 780, 280, 250, 100, widgetData.colorText, widgetData.font, Paint.Align.RIGHT);
                    drawStyledText(varContext, varWeekdayName, varCanvasBitmap, varPanitBmp, 30, 285, 90, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    drawStyledText(varContext, varMonthName + " " + varDay, varCanvasBitmap, varPanitBmp, 30, 350, 45, 255, widgetData.colorText, widgetData.font, Paint.Align.LEFT);
                }
                break;

            case 1:

                String varWeekdayCamelName = Make_Other.getWeekdayCamelName(calendar.get(7), varContext);
                // Raw offsets ignore daylight saving. A difference of -19800000 ms prints "GTM
                // -5:30". Minutes are not zero-padded, and the same zone prints "GTM 0".
                int vDiffInMillis = calendar.getTimeZone().getRawOffset() - TimeZone.getDefault().getRawOffset();

                String varTimeFormatted = varTime + ":" + Make_Other.padTwoDigits(varMinutes);
                String varStringBuilder = "GTM " +
                        (vDiffInMillis < 0 ? "-" : "") +
                        (Math.abs(vDiffInMillis / 3600000) + (Math.abs(vDiffInMillis / 60000) % 60 == 0 ? "" :
                                ":" + (Math.abs(vDiffInMillis / 60000) % 60)));
                String varDateFormatted = varMonthName + ", " + varDay;

                if (!(varWidgetType == 8)) {

                    // large
                    drawStyledText(varContext, varTimeFormatted, varCanvasBitmap, varPanitBmp, 400, 507, 260, 255, widgetData.colorText, widgetData.font, Paint.Align.CENTER);
                    drawStyledText(varContext, varStringBuilder, varCanvasBitmap, varPanitBmp, 30, 100, 60, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    drawStyledText(varContext, varWeekdayCamelName, varCanvasBitmap, varPanitBmp, 770, 100, 60, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                    drawStyledText(varContext, varDateFormatted, varCanvasBitmap, varPanitBmp, 400, 755, 60, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.CENTER);

                } else { // small

                    drawStyledText(varContext, varTimeFormatted, varCanvasBitmap, varPanitBmp, 400, 280, 250, 255, widgetData.colorText, widgetData.font, Paint.Align.CENTER);
                    drawStyledText(varContext, varStringBuilder, varCanvasBitmap, varPanitBmp, 30, 60, 45, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    drawStyledText(varContext, varWeekdayCamelName, varCanvasBitmap, varPanitBmp, 770, 60, 45, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                    drawStyledText(varContext, varDateFormatted, varCanvasBitmap, varPanitBmp, 400, 350, 45, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.CENTER);

                }
                break;

            case 2:

                String varWeekdayShortName = Make_Other.getWeekdayCamelName(calendar.get(7), varContext);
                String varTimeFormat2 = varTime + ":" + Make_Other.padTwoDigits(varMinutes);
                String varDateFormatted2 = varWeekdayShortName + ", " + varMonthName + " " + varDay;

                if (!(varWidgetType == 8)) {

                    // large
                    drawStyledText(varContext, varTimeFormat2, varCanvasBitmap, varPanitBmp, 50, 720, 190, 255, widgetData.colorText, widgetData.font, Paint.Align.LEFT);
                    // With a city name, the date moves below it in a smaller size.
                    if (varCityName != null) {
                        drawStyledText(varContext, varCityName, varCanvasBitmap, varPanitBmp, 50, 120, 60, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                        drawStyledText(varContext, varDateFormatted2, varCanvasBitmap, varPanitBmp, 50, 185, 40, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    } else {
                        drawStyledText(varContext, varDateFormatted2, varCanvasBitmap, varPanitBmp, 50, 120, 60, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    }

                } else { // small

                    drawStyledText(varContext, varTimeFormat2, varCanvasBitmap, varPanitBmp, 30, 330, 120, 255, widgetData.colorText, widgetData.font, Paint.Align.LEFT);
                    if (varCityName != null) {
                        drawStyledText(varContext, varCityName, varCanvasBitmap, varPanitBmp, 30, 70, 50, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                        drawStyledText(varContext, varDateFormatted2, varCanvasBitmap, varPanitBmp, 30, 120, 35, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    } else {
                        drawStyledText(varContext, varDateFormatted2, varCanvasBitmap, varPanitBmp, 30, 80, 50, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    }
                }
                break;


            case 3:

                varPanitBmp.setColor(Color.parseColor("#44ffffff"));

                int varTextSize;
                RectF varRectFStart;
                RectF varRectFEnd;
                float varCenterY;

                if (!(varWidgetType == 8)) {

                    // large
                    varRectFStart = new RectF(40, 230, 380, 570);  // left
                    varRectFEnd = new RectF(420, 230, 760, 570);   //right
                    // The small layout centres on varRectFEnd, which has the same top and height
                    // as varRectFStart, so both digit pairs share one baseline.
                    varCenterY = varRectFStart.top + (varRectFStart.height() / 2f);
                    varTextSize = 230;

                } else { // small

                    varRectFStart = new RectF(82, 40, 380, 337);
                    varRectFEnd = new RectF(420, 40, 718, 337);
                    varCenterY = varRectFEnd.top + (varRectFEnd.height() / 2f);
                    varTextSize = 200;
                }

                varCanvasBitmap.drawRoundRect(varRectFStart, 40, 40, varPanitBmp);
                varCanvasBitmap.drawRoundRect(varRectFEnd, 40, 40, varPanitBmp);

                // Draw the digits centered on the translucent boxes
                varPanitBmp.setTextSize(varTextSize);
                // Metrics depend on the text size, so they are read only after setTextSize. Adding
                // -(descent + ascent) / 2 centres the digits on the box midline.
                varCenterY += (-((varPanitBmp.getFontMetrics().descent + varPanitBmp.getFontMetrics().ascent) / 2.0f));

                drawStyledText(varContext, Make_Other.padTwoDigits(varTime), varCanvasBitmap, varPanitBmp, varRectFStart.left + (varRectFStart.width() / 2f), varCenterY, varTextSize, 255, widgetData.colorText, widgetData.font, Paint.Align.CENTER);
                drawStyledText(varContext, Make_Other.padTwoDigits(varMinutes), varCanvasBitmap, varPanitBmp, varRectFEnd.left + (varRectFEnd.width() / 2f), varCenterY, varTextSize, 255, widgetData.colorText, widgetData.font, Paint.Align.CENTER);

                if (!(varWidgetType == 8)) {
                    varPanitBmp.setTextSize(70);
                    String varFullDate = varWeekdayName + ", " + varMonthName + " " + varDay;
                    float varCenterYText = (-((varPanitBmp.getFontMetrics().descent + varPanitBmp.getFontMetrics().ascent) / 2.0f));
                    drawStyledText(varContext, varFullDate, varCanvasBitmap, varPanitBmp, 400, 685 + varCenterYText, 70, 200, widgetData.colorText, widgetData.secondFont, Paint.Align.CENTER);

                    if (varCityName != null && !varCityName.isEmpty()) {
                        // The text size is unchanged since line 312, so this offset equals
                        // varCenterYText.
                        float varCenterYCityName = (-((varPanitBmp.getFontMetrics().descent + varPanitBmp.getFontMetrics().ascent) / 2.0f));
                        drawStyledText(varContext, varCityName, varCanvasBitmap, varPanitBmp, 400, 115 + varCenterYCityName, 70, 200, widgetData.colorText, widgetData.secondFont, Paint.Align.CENTER);
                    }
                }
                break;


            // Solid boxes in the text colour are drawn on a separate mask. DST_OUT then punches
            // the digits and a horizontal band out of them, and the mask is laid over the widget
            // at line 374 so the background shows through the holes.
            case 4:

                String varWDaNme = Make_Other.getWeekdayCamelName(calendar.get(7), varContext);
                Bitmap varMaskBmp = Bitmap.createBitmap(varCanvasBitmap.getWidth(), varCanvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas varCanvasMask = new Canvas(varMaskBmp);

                varPanitBmp.setColor(widgetData.colorText);
                int varDiskHeight;

                if (!(varWidgetType == 8)) {
                    // large
                    varRectFStart = new RectF(40, 230, 380, 570);  // left
                    varRectFEnd = new RectF(420, 230, 760, 570);   //right
                    varCenterY = varRectFStart.top + (varRectFStart.height() / 2f);
                    varTextSize = 230;
                    varDiskHeight = 7;
                } else { // small
                    varRectFStart = new RectF(82, 40, 380, 337);
                    varRectFEnd = new RectF(420, 40, 718, 337);
                    varCenterY = varRectFEnd.top + (varRectFEnd.height() / 2f);
                    varTextSize = 200;
                    varDiskHeight = 5;
                }

                varCanvasMask.drawRoundRect(varRectFStart, 40, 40, varPanitBmp);
                varCanvasMask.drawRoundRect(varRectFEnd, 40, 40, varPanitBmp);

                varPanitBmp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                // The band is 2 * varDiskHeight tall around the canvas midline: 393–407 on the 800
                // px canvas and 180–190 on the 370 px one. Both ranges cross the boxes.
                RectF varRectFLine2 = new RectF( 0, (varCanvasBitmap.getHeight() / 2) - varDiskHeight, 800, (varCanvasBitmap.getHeight() / 2) + varDiskHeight);
                varCanvasMask.drawRect(varRectFLine2, varPanitBmp);

                // Cut the digits out of the boxes while DST_OUT is still set
                varPanitBmp.setTextSize(varTextSize);
                varCenterY += (-((varPanitBmp.getFontMetrics().descent + varPanitBmp.getFontMetrics().ascent) / 2.0f));

                // drawStyledText forces alpha 255, so DST_OUT removes the digit shapes completely
                // rather than partly.
                drawStyledText(varContext, Make_Other.padTwoDigits(varTime), varCanvasMask, varPanitBmp, varRectFStart.left + (varRectFStart.width() / 2f), varCenterY, varTextSize, 255, widgetData.colorText, widgetData.font, Paint.Align.CENTER);
                drawStyledText(varContext, Make_Other.padTwoDigits(varMinutes), varCanvasMask, varPanitBmp, varRectFEnd.left + (varRectFEnd.width() / 2f), varCenterY, varTextSize, 255, widgetData.colorText, widgetData.font, Paint.Align.CENTER);

                // Must be cleared before the date and city are drawn onto the main canvas,
                // otherwise they would erase the background instead of painting.
                varPanitBmp.setXfermode(null);

                if (!(varWidgetType == 8)) {
                    varPanitBmp.setTextSize(70);
                    String varFullDate = varWDaNme + ", " + varMonthName + " " + varDay;
                    float varCenterYText = (-((varPanitBmp.getFontMetrics().descent + varPanitBmp.getFontMetrics().ascent) / 2.0f));
                    drawStyledText(varContext, varFullDate, varCanvasBitmap, varPanitBmp, 400, 685 + varCenterYText, 70, 200, widgetData.colorText, widgetData.secondFont, Paint.Align.CENTER);

                    if (varCityName != null && !varCityName.isEmpty()) {
                        float varCenterYCityName = (-((varPanitBmp.getFontMetrics().descent + varPanitBmp.getFontMetrics().ascent) / 2.0f));
                        drawStyledText(varContext, varCityName, varCanvasBitmap, varPanitBmp, 400, 115 + varCenterYCityName, 70, 200, widgetData.colorText, widgetData.secondFont, Paint.Align.CENTER);
                    }
                }
                // The date at y 685 and the city at y 115 lie outside the boxes, where the mask is
                // transparent, so compositing it last does not cover them.
                varCanvasBitmap.drawBitmap(varMaskBmp, 0, 0, null);
                break;


            case 5:

                if (!(varWidgetType == 8)) {

                    // large
                    drawStyledText(varContext, NumberFormatter.withSuffix(varTime, ""), varCanvasBitmap, varPanitBmp, 770, 550, 250, 255, widgetData.colorText, widgetData.font, Paint.Align.RIGHT);
                    drawStyledText(varContext, String.valueOf(Make_Other.padTwoDigits(varMinutes)), varCanvasBitmap, varPanitBmp, 770, 770, 220, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                } else { // small

                    drawStyledText(varContext, NumberFormatter.withSuffix(varTime, ""), varCanvasBitmap, varPanitBmp, 770, 240, 120, 255, widgetData.colorText, widgetData.font, Paint.Align.RIGHT);
                    drawStyledText(varContext, String.valueOf(Make_Other.padTwoDigits(varMinutes)), varCanvasBitmap, varPanitBmp, 770, 337, 100, 255, widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                }
                break;


            case 6:

                int varYear = calendar.get(1);
                // MONTH is zero-based, so 1 is added for numeric display.
                int varMonth = calendar.get(2) + 1;

                if (!(varWidgetType == 8)) {

                    // large
                    float varCal5X = 40f;
                    // The two badge rows are 340 and 150 tall, and (800 - 340 - 150) / 3 = 103.33.
                    // This gives equal top, middle and bottom gaps, and the second row starts at
                    // 103.33 + 340 + 103.33 = 546.67.
                    float varCal5Y = 103.333336f;

                    drawTextBadge(varContext, varCanvasBitmap, varPanitBmp, NumberFormatter.withSuffix(varTime, ""), 220, widgetData.colorText, widgetData.font, varCal5X, varCal5Y, 340, 340);
                    // Columns leave 40 px gaps: 40–380 and 420–760 on top, and 40–190, 230–380 and
                    // 420–760 below.
                    drawTextBadge(varContext, varCanvasBitmap, varPanitBmp, Make_Other.padTwoDigits(varMinutes), 220, widgetData.colorText, widgetData.font, varCal5X + 380f, varCal5Y, 340, 340);
                    drawTextBadge(varContext, varCanvasBitmap, varPanitBmp, Make_Other.padTwoDigits(varDay), 100, widgetData.colorText, widgetData.font, varCal5X, 546.6667f, 150, 150);
                    drawTextBadge(varContext, varCanvasBitmap, varPanitBmp, NumberFormatter.withSuffix(varMonth, ""), 100, widgetData.colorText, widgetData.font, 190 + 40f, 546.6667f, 150, 150);
                    drawTextBadge(varContext, varCanvasBitmap, varPanitBmp, NumberFormatter.withSuffix(varYear, ""), 100, widgetData.colorText, widgetData.font, 380f + 40f, 546.6667f, 340, 150);

                } else { // small

                    float varDate5Y = 37f;

                    // The small layout uses 34 px gaps: the top row spans 203–383 and 417–597, and
                    // the lower row spans 248–343 in height.
                    drawTextBadge(varContext, varCanvasBitmap, varPanitBmp, NumberFormatter.withSuffix(varTime, ""), 120, widgetData.colorText, widgetData.font, varDate5Y + 166f, 34, 180, 180);
                    drawTextBadge(varContext, varCanvasBitmap, varPanitBmp, Make_Other.padTwoDigits(varMinutes), 120, widgetData.colorText, widgetData.font, 380f + 37f, 34, 180, 180);//417
                    drawTextBadge(varContext, varCanvasBitmap, varPanitBmp, Make_Other.padTwoDigits(varDay), 74, widgetData.colorText, widgetData.font, varDate5Y + 122f, 214f + 34f, 95, 95);//159
                    drawTextBadge(varContext, varCanvasBitmap, varPanitBmp, NumberFormatter.withSuffix(varMonth, ""), 74, widgetData.colorText, widgetData.font, 251f + 37f, 214f + 34f, 95, 95);//288
                    drawTextBadge(varContext, varCanvasBitmap, varPanitBmp, NumberFormatter.withSuffix(varYear, ""), 74, widgetData.colorText, widgetData.font, 380f + 37f, 214f + 34f, 224, 95);
                }
                break;


            case 7:

                // Without stored weather data, or with any list missing or daily empty, only the
                // clock and date are drawn.
                GD_ModelWeather varWeatherData = Preferences.getWeatherData(varContext);
                Bitmap varBitmapContent = null;
                String varWeatherT = null;
                String varWeatherM = null;
                String varWeatherTem = null;
                String varFullDate2 = varWeekdayName + ", " + varMonthName + " " + varDay;

                if (!(varWidgetType == 8)) {
                    // large
                    drawStyledText(varContext, varFullDate2, varCanvasBitmap, varPanitBmp, 760, 430, 40, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                    varRectFStart = new RectF(40, 40, 380, 380);  // left
                    varRectFEnd = new RectF(420, 40, 760, 380);   //right
                    varCenterY = varRectFStart.top + (varRectFStart.height() / 2f);
                    varTextSize = 230;
                } else { // small
                    drawStyledText(varContext, varFullDate2, varCanvasBitmap, varPanitBmp, 40, 255, 27, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                    varRectFStart = new RectF(40, 40, 220, 220);  // left
                    varRectFEnd = new RectF(260, 40, 440, 220);   // right
                    varCenterY = varRectFEnd.top + (varRectFEnd.height() / 2f);
                    varTextSize = 120;
                }

                varPanitBmp.setColor(Color.parseColor("#44ffffff"));

                // Corner radius is 20 on the small widget and 40 on the large one.
                varCanvasBitmap.drawRoundRect(varRectFStart, varWidgetType == 8 ? 20 : 40, varWidgetType == 8 ? 20 : 40, varPanitBmp);    // left
                varCanvasBitmap.drawRoundRect(varRectFEnd, varWidgetType == 8 ? 20 : 40, varWidgetType == 8 ? 20 : 40, varPanitBmp);   // right

                // Draw the digits centered on the translucent boxes
                varPanitBmp.setTextSize(varTextSize);
                varCenterY += (-((varPanitBmp.getFontMetrics().descent + varPanitBmp.getFontMetrics().ascent) / 2.0f));

                // Unlike styles 3 and 4, the digits here take their alpha from the text colour.
                drawStyledText(varContext, Make_Other.padTwoDigits(varTime), varCanvasBitmap, varPanitBmp, varRectFStart.left + (varRectFStart.width() / 2f), varCenterY, varTextSize, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.font, Paint.Align.CENTER);
                drawStyledText(varContext, Make_Other.padTwoDigits(varMinutes), varCanvasBitmap, varPanitBmp, varRectFEnd.left + (varRectFEnd.width() / 2f), varCenterY, varTextSize, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.font, Paint.Align.CENTER);

                if (varWeatherData != null && varWeatherData.getCurrent() != null && varWeatherData.getHourly() != null && varWeatherData.getDaily() != null && varWeatherData.getDaily().size() != 0) {
                    // Compared with getDt in seconds. If every hourly entry is already past, no
                    // weather text or icon is set, though the timezone line is still drawn.
                    long l = System.currentTimeMillis() / 1000;
                    Iterator<GD_ModelHourly> it = varWeatherData.getHourly().iterator();
                    // Only the first hourly entry that is not in the past is used
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        GD_ModelHourly next = it.next();
                        if (next.getDt() < l) {
                            continue;
                        }
                        // A null anywhere in the chain stops the search. Values not yet filled
                        // stay null, and drawStyledText simply skips them.
                        try {
                            varWeatherT = next.getWeather().get(0).getDescription();
                            varWeatherTem = GD_GetWeatherData.getTemp(varContext, next.getTemp());
                        } catch (NullPointerException e2) {
                            break;
                        }
                        try {
                            GD_ModelTemp temp = varWeatherData.getDaily().get(0).getTemp();
                            varWeatherM = "H:" + GD_GetWeatherData.getTemp(varContext, temp.getMax()) + " L:" + GD_GetWeatherData.getTemp(varContext, temp.getMin());
                        } catch (NullPointerException e2) {
                            break;
                        }
                        try {
                            varBitmapContent = Make_Other.loadAssetBitmap(varContext, "wea/" + next.getWeather().get(0).getIcon() + ".png");
                            // A missing icon asset falls back to a fixed icon. A null weather
                            // entry leaves no icon at all.
                            if (varBitmapContent == null) {
                                varBitmapContent = Make_Other.loadAssetBitmap(varContext, "wea/wea04n.png");
                            }
                        } catch (NullPointerException e2) {
                            varBitmapContent = null;
                        }
                        break;
                    }
                    if (!(varWidgetType == 8)) {
                        drawStyledText(varContext, varWeatherData.getTimezone(), varCanvasBitmap, varPanitBmp, 760, 490, 40, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                        drawStyledText(varContext, varWeatherM, varCanvasBitmap, varPanitBmp, 760, 550, 40, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                        drawStyledText(varContext, varWeatherT, varCanvasBitmap, varPanitBmp, 760, 610, 40, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                        drawStyledText(varContext, varWeatherTem, varCanvasBitmap, varPanitBmp, 760, 755, 140, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                        // varRectFStart is reused as the icon's destination because its box has
                        // already been drawn. The icon is 340 px square on the large widget and
                        // 290 px on the small one.
                        varRectFStart.set(40, 420, 380, 760);
                    } else {  // small
                        drawStyledText(varContext, varWeatherData.getTimezone(), varCanvasBitmap, varPanitBmp, 440, 255, 27, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                        drawStyledText(varContext, varWeatherT, varCanvasBitmap, varPanitBmp, 40, 290, 27, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                        drawStyledText(varContext, varWeatherM, varCanvasBitmap, varPanitBmp, 40, 325, 27, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.LEFT);
                        drawStyledText(varContext, varWeatherTem, varCanvasBitmap, varPanitBmp, 440, 325, 70, Color.alpha(widgetData.colorText), widgetData.colorText, widgetData.secondFont, Paint.Align.RIGHT);
                        varRectFStart.set(480, 43, 770, 333);
                    }
                    if (varBitmapContent != null) {
                        varCanvasBitmap.drawBitmap(varBitmapContent, null, varRectFStart, null);
                    }

                }
                break;
        }
        // Only the alpha of the cover matters for DST_IN, and it is forced to 255 here after the
        // text draws may have lowered it.
        varPanitBmp.setAlpha(255);

        // Clip the whole widget to a rounded rectangle
        Bitmap varBitmaCover = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas varCanvasCover = new Canvas(varBitmaCover);

        // The corner radius is 51.2 on the 800 px canvas and 370 / 10 = 37 on the small one.
        varCanvasCover.drawRoundRect(0, 0, varBitmaCover.getWidth(), varBitmaCover.getHeight(), varWidgetType != 8 ? 51.2f : varBitmaCover.getHeight() / 10, varWidgetType != 8 ? 51.2f : varBitmaCover.getHeight() / 10, varPanitBmp);
        // DST_IN keeps widget pixels only where the cover is opaque, so the four corners become
        // transparent. The xfermode is reset straight after so the paint is left in normal mode.
        varPanitBmp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        varCanvasBitmap.drawBitmap(varBitmaCover, 0, 0, varPanitBmp);
        varPanitBmp.setXfermode(null);
        return bitmap;
    }
}
