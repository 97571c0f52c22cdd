/*
 * Renders weather data into Android bitmaps for three layouts (512×512, 1107×512 and 1087×1140)
 * and styles a host view to match. Each getBmWeather variant checks the model, draws the location
 * header, then picks the first hourly entry not earlier than now, or the current conditions when
 * none qualifies. Through drawBg it sets the view's gradient background and reports a condition
 * name through NameAnimResult. The two wider variants add a row of hourly slots via
 * drawHourWeather, with extra sunrise and sunset slots, and the tallest adds daily forecast rows
 * via drawDaily. getTemp formats every drawn temperature, and getText fetches the raw text that
 * GD_LoadWeather parses.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.Weather_Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelDaily;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelHourly;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelTemp;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelWeather;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_SetWeather;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Calendar;
import java.util.Iterator;

public class GD_GetWeatherData {
    /**
     * Sets the view's background to a vertical two-color rounded gradient chosen by weather id
     * group and by day or night, after sending the condition name to updateName. With a null
     * setWeather it falls back to id 800 in day mode, so the callback gets "sun". The gradient is
     * built even when viewLayout is null but is applied only when it isn't.
     */
    public static void drawBg(Context context, View viewLayout, GD_SetWeather setWeather, NameAnimResult updateName) {
        boolean isNightMode = false;
        int weatherId;
        int[] gradient;

        if (setWeather != null) {
            weatherId = setWeather.getId();
            // An icon code containing "n" anywhere selects the night palette; getIcon uses the
            // same code as an asset name.
            if (setWeather.getIcon().contains("n")) {
                isNightMode = true;
            }
        } else {
            weatherId = 800;
        }

        // The name is reported before the gradient is chosen, so the callback runs even when
        // viewLayout is null.
        if (updateName != null) {
            updateName.onNameResult(getTextWeather(weatherId));
        }

        // Id 800 is tested before the group switch because it shares group 8 with the other 8xx
        // ids but gets its own colors; for example 803 / 100 = 8 takes case 8.
        if (weatherId == 800) {
            gradient = isNightMode ? new int[]{Color.parseColor("#02061f"), Color.parseColor("#333b56")} : new int[]{Color.parseColor("#458fda"), Color.parseColor("#7fb3e9")};
        } else {
            // Integer division groups ids by hundreds, the same grouping getTextWeather uses;
            // group 7 and any unlisted group get the same palette.
            switch (weatherId / 100) {
                case 2:
                    gradient = isNightMode ? new int[]{Color.parseColor("#050d20"), Color.parseColor("#313443")} : new int[]{Color.parseColor("#6a7277"), Color.parseColor("#768590")};
                    break;
                case 3:
                    gradient = isNightMode ? new int[]{Color.parseColor("#373a3c"), Color.parseColor("#1a1d1f")} : new int[]{Color.parseColor("#7e8d98"), Color.parseColor("#778692")};
                    break;
                case 5:
                case 7:
                    gradient = isNightMode ? new int[]{Color.parseColor("#373a3c"), Color.parseColor("#1a1d1f")} : new int[]{Color.parseColor("#637481"), Color.parseColor("#505d6b")};
                    break;
                case 6:
                    gradient = isNightMode ? new int[]{Color.parseColor("#1c2429"), Color.parseColor("#424452")} : new int[]{Color.parseColor("#6d94b7"), Color.parseColor("#79aed5")};
                    break;
                case 8:
                    gradient = isNightMode ? new int[]{Color.parseColor("#1c2429"), Color.parseColor("#424452")} : new int[]{Color.parseColor("#5083ad"), Color.parseColor("#83a5c1")};
                    break;
                default:
                    gradient = isNightMode ? new int[]{Color.parseColor("#373a3c"), Color.parseColor("#1a1d1f")} : new int[]{Color.parseColor("#637481"), Color.parseColor("#505d6b")};
                    break;
            }
        }

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradient);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The width is divided by 20 in integer math before the float cast, so a 1080 px wide
        // screen gives a 54 px radius and a 1090 px one still gives 54.
        drawable.setCornerRadius((float) (context.getResources().getDisplayMetrics().widthPixels / 20));

        if (viewLayout != null) {
            viewLayout.setBackground(drawable);
        }
    }

    /**
     * Draws one forecast row. top is the row's top; text sits on baseline top + 70 and the icon
     * fills the 61 px square top + 17 to top + 78.
     */
    private static void drawDaily(Context context, Canvas canvas, Paint paint, int top, GD_ModelDaily itemWeather) {
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);

        Calendar calendar = Calendar.getInstance();
        // dt is in seconds, so it is scaled to milliseconds for Calendar; the 1000L literal makes
        // the product a long.
        calendar.setTimeInMillis(itemWeather.getDt() * 1000L);
        String dayName = Make_Other.getDayName(calendar.get(Calendar.DAY_OF_WEEK), context);
        paint.setTextSize(42.0F);
        paint.setAlpha(255);
        canvas.drawText(dayName, 55.0F, top + 70, paint);
        canvas.drawText(getTemp(context, itemWeather.getTemp().getMax()), 805.0F, top + 70, paint);
        // setColor above resets alpha to full, so the max temperature is drawn at full alpha and
        // the min at 210, which reads dimmer.
        paint.setAlpha(210);
        canvas.drawText(getTemp(context, itemWeather.getTemp().getMin()), 962.0F, top + 70, paint);
        canvas.drawBitmap(getIcon(context, itemWeather.getWeather().get(0)), null, new Rect(513, top + 17, 574, top + 78), null);
        // Humidity is drawn only when the day's first condition is outside id group 8: 500 gives
        // group 5 and shows it, 801 gives group 8 and hides it. The blue color stays on the paint
        // until the next row's setColor(Color.WHITE).
        if (itemWeather.getWeather().get(0).getId() / 100 != 8) {
            paint.setColor(Color.parseColor("#97dcfc"));
            paint.setTextSize(35.0F);
            String humidity = Make_Other.formatNumber(itemWeather.getHumidity()) + "%";
            canvas.drawText(humidity, 610.0F, (top + 70) - 2, paint);
        }
    }

    /**
     * Draws one hourly column: left is the column's left edge, top the column's top, and spacing
     * extra vertical spacing. Text is centered at left + 90, the middle of the 181 px column step
     * callers use. The icon moves down by spacing and the temperature by 2 * spacing; with top =
     * 322 and spacing = 20 the icon spans 428 to 489 and the temperature baseline is 567.
     */
    private static void drawHourWeather(Canvas canvas, Paint paint, int left, int top, int spacing, String hourText, String tempText, Bitmap icon) {
        // Color, alignment, size and alpha are all set here because the shared Paint arrives with
        // whatever the caller or the previous slot left. CENTER alignment stays set afterwards, so
        // callers reset alignment before drawing left-aligned text.
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setTextSize(35.0F);
        paint.setAlpha(210);
        canvas.drawText(hourText, left + 90, top + 62, paint);

        paint.setTextSize(42.0F);
        paint.setAlpha(255);
        canvas.drawText(tempText, left + 90, (top + 205) + (spacing * 2), paint);
        // The icon is drawn with a null Paint, so the alpha set above does not dim it.
        canvas.drawBitmap(icon, null, new Rect(left + 60, (top + 86) + spacing, left + 121, (top + 147) + spacing), null);
    }

    /**
     * Builds the 512×512 summary: location name, big current temperature, condition icon,
     * description, and today's high and low. When current, hourly or daily data is missing it
     * returns the blank transparent bitmap without touching the view or the callback.
     */
    public static Bitmap getBmWeather(Context context, GD_ModelWeather modelWeather, View viewLayout, NameAnimResult updateAnimResult) {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);

        if (modelWeather == null || modelWeather.getCurrent() == null || modelWeather.getHourly() == null || modelWeather.getDaily() == null || modelWeather.getDaily().size() <= 0) {
            return bitmap;
        }

        paint.setColor(Color.WHITE);
        paint.setTextSize(46.0F);
        // The header and description use this font asset; the big temperature switches to another
        // one, which is one reason it is drawn last.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.otf"));
        canvas.drawText(modelWeather.getTimezone(), 55.0F, 90.0F, paint);

        // Seconds, to compare with the hourly dt values.
        long time = System.currentTimeMillis() / 1000L;
        float temp = 0.0F;
        Iterator<GD_ModelHourly> it = modelWeather.getHourly().iterator();
        boolean isFound = false;

        // Stops at the first hourly entry whose dt is at or after now, so the list order decides
        // which entry is used. Only that entry drives the background, icon, description and
        // temperature.
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            GD_ModelHourly itemWeather = it.next();
            if (itemWeather.getDt() >= time) {
                drawBg(context, viewLayout, itemWeather.getWeather().get(0), updateAnimResult);
                temp = itemWeather.getTemp();
                canvas.drawBitmap(getIcon(context, itemWeather.getWeather().get(0)), null, new Rect(55, 290, 110, 345), null);
                paint.setTextSize(43.0F);
                canvas.drawText(itemWeather.getWeather().get(0).getDescription(), 55.0F, 400.0F, paint);
                // The high and low always come from daily element 0, which the size check above
                // guarantees exists.
                GD_ModelTemp dailyTemp = modelWeather.getDaily().get(0).getTemp();
                canvas.drawText("H:" + getTemp(context, dailyTemp.getMax()) + " L:" + getTemp(context, dailyTemp.getMin()), 55.0F, 460.0F, paint);
                isFound = true;
                break;
            }
        }

        // Fallback when no hourly entry is at or after now: current conditions are used if they
        // have at least one weather item. If that list is empty too, temp stays 0, so only the
        // header and "0°" are drawn and the view background is left unchanged.
        if (!isFound && modelWeather.getCurrent().getWeather() != null && modelWeather.getCurrent().getWeather().size() > 0) {
            drawBg(context, viewLayout, modelWeather.getCurrent().getWeather().get(0), updateAnimResult);
            temp = modelWeather.getCurrent().getTemp();
            canvas.drawBitmap(getIcon(context, modelWeather.getCurrent().getWeather().get(0)), null, new Rect(55, 290, 110, 345), null);
            paint.setTextSize(43.0F);
            canvas.drawText(modelWeather.getCurrent().getWeather().get(0).getDescription(), 55.0F, 400.0F, paint);
            GD_ModelTemp dailyTemp = modelWeather.getDaily().get(0).getTemp();
            canvas.drawText("H:" + getTemp(context, dailyTemp.getMax()) + " L:" + getTemp(context, dailyTemp.getMin()), 55.0F, 460.0F, paint);
        }

        // Drawn after both branches so that temp holds whichever value they set.
        paint.setTextSize(140.0F);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_0.ttf"));
        canvas.drawText(getTemp(context, temp), 55.0F, 235.0F, paint);

        return bitmap;
    }

    /**
     * Follows the same steps as getBmWeather on a 1107×512 canvas. The icon, description and
     * high/low are right-aligned near the right edge, and a row of hourly slots is drawn from y
     * 256 with no extra spacing.
     */
    public static Bitmap getBmWeather2(Context context, GD_ModelWeather modelWeather, View viewLayout, NameAnimResult updateAnimResult) {
        Bitmap bitmap = Bitmap.createBitmap(1107, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(1);

        if (modelWeather == null || modelWeather.getCurrent() == null || modelWeather.getHourly() == null || modelWeather.getDaily() == null || modelWeather.getDaily().size() <= 0) {
            return bitmap;
        }

        paint.setColor(Color.WHITE);
        paint.setTextSize(46.0F);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.otf"));
        canvas.drawText(modelWeather.getTimezone(), 55.0F, 90.0F, paint);

        long time = System.currentTimeMillis() / 1000L;
        float temp = 0.0F;
        Iterator<GD_ModelHourly> it = modelWeather.getHourly().iterator();
        boolean isFound = false;

        while (true) {
            if (!it.hasNext()) {
                break;
            }
            GD_ModelHourly hourlyWeather = it.next();
            if (hourlyWeather.getDt() >= time) {
                drawBg(context, viewLayout, hourlyWeather.getWeather().get(0), updateAnimResult);
                temp = hourlyWeather.getTemp();
                canvas.drawBitmap(getIcon(context, hourlyWeather.getWeather().get(0)), null, new Rect(970, 60, 1025, 115), null);
                paint.setTextSize(43.0F);
                // RIGHT alignment makes x 1052 the right end of the text; it stays set until it is
                // reset before the big temperature.
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(hourlyWeather.getWeather().get(0).getDescription(), 1052.0F, 172.0F, paint);
                GD_ModelTemp dailyTemp = modelWeather.getDaily().get(0).getTemp();
                canvas.drawText("H:" + getTemp(context, dailyTemp.getMax()) + " L:" + getTemp(context, dailyTemp.getMin()), 1052.0F, 232.0F, paint);
                isFound = true;
                break;
            }
        }

        if (!isFound && modelWeather.getCurrent().getWeather() != null && modelWeather.getCurrent().getWeather().size() > 0) {
            drawBg(context, viewLayout, modelWeather.getCurrent().getWeather().get(0), updateAnimResult);
            temp = modelWeather.getCurrent().getTemp();
            canvas.drawBitmap(getIcon(context, modelWeather.getCurrent().getWeather().get(0)), null, new Rect(970, 60, 1025, 115), null);
            paint.setTextSize(43.0F);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(modelWeather.getCurrent().getWeather().get(0).getDescription(), 1052.0F, 172.0F, paint);
            GD_ModelTemp dailyTemp = modelWeather.getDaily().get(0).getTemp();
            canvas.drawText("H:" + getTemp(context, dailyTemp.getMax()) + " L:" + getTemp(context, dailyTemp.getMin()), 1052.0F, 232.0F, paint);
        }

        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Starts at -1 so the first future entry is incremented to slot 0 at x 0; each further
        // slot moves 181 px right, for example slot 3 at x 543.
        int count = -1;

        for (GD_ModelHourly hourlyWeather : modelWeather.getHourly()) {
            // Compares in milliseconds with a strict >, so an entry whose dt equals the truncated
            // current second is skipped here even though the loop above would pick it.
            if (hourlyWeather.getDt() * 1000L > currentTimeMillis) {
                count++;
                calendar.setTimeInMillis(hourlyWeather.getDt() * 1000L);
                // Hourly labels show only the hour of day; sunrise and sunset slots add the
                // minutes.
                drawHourWeather(canvas, paint, count * 181, 256, 0, Make_Other.formatNumber(calendar.get(Calendar.HOUR_OF_DAY)), getTemp(context, hourlyWeather.getTemp()), getIcon(context, hourlyWeather.getWeather().get(0)));

                // Both differences are in seconds. With an entry at 06:00 and sunrise at 06:40,
                // sinceSunrise is -2400, so a sunrise slot follows the 06:00 slot. Sunrise is
                // checked first, so each entry adds at most one extra slot.
                long sinceSunrise = hourlyWeather.getDt() - modelWeather.getCurrent().getSunrise();
                long sinceSunset = hourlyWeather.getDt() - modelWeather.getCurrent().getSunset();

                // an extra sunrise / sunset slot goes in when it falls within the hour before this entry
                if (sinceSunrise <= 0 && sinceSunrise >= -3600) {
                    // The sun slot takes the next position and reuses this hourly entry's
                    // temperature with a fixed asset icon. Sunrise and sunset times come only from
                    // the current conditions, so only that one pair of times can add slots.
                    count++;
                    calendar.setTimeInMillis(modelWeather.getCurrent().getSunrise() * 1000L);
                    drawHourWeather(canvas, paint, count * 181, 256, 0, Make_Other.formatNumber(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + Make_Other.formatNumber(calendar.get(Calendar.MINUTE)), getTemp(context, hourlyWeather.getTemp()), Make_Other.loadAssetBitmap(context, "weather/w_sunrise.png"));
                } else if (sinceSunset <= 0 && sinceSunset >= -3600) {
                    count++;
                    calendar.setTimeInMillis(modelWeather.getCurrent().getSunset() * 1000L);
                    drawHourWeather(canvas, paint, count * 181, 256, 0, Make_Other.formatNumber(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + Make_Other.formatNumber(calendar.get(Calendar.MINUTE)), getTemp(context, hourlyWeather.getTemp()), Make_Other.loadAssetBitmap(context, "weather/w_sunset.png"));
                }

                // Checked only after an entry and its optional sun slot, so the loop ends when the
                // slot counter reads exactly 6 at that point.
                if (count == 6) {
                    break;
                }
            }
        }

        paint.setTextSize(140.0F);
        // Reset from the CENTER alignment that drawHourWeather leaves, so the big temperature
        // starts at x 55.
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_0.ttf"));
        canvas.drawText(getTemp(context, temp), 55.0F, 235.0F, paint);

        return bitmap;
    }

    /**
     * Builds the tallest layout, 1087×1140. It has the header block of getBmWeather2 with its
     * right edge at 1032, two faint divider lines, hourly slots from y 322 with 20 px extra
     * spacing, and forecast rows for daily elements 1 to 5. It needs at least seven daily entries;
     * with six or fewer it returns the blank bitmap.
     */
    public static Bitmap getBmWeather3(Context context, GD_ModelWeather modelWeather, View viewLayout, NameAnimResult updateAnimResult) {
        Bitmap bitmap = Bitmap.createBitmap(1087, 1140, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(1);

        if (modelWeather == null || modelWeather.getCurrent() == null || modelWeather.getHourly() == null || modelWeather.getDaily() == null || modelWeather.getDaily().size() <= 6) {
            return bitmap;
        }

        paint.setColor(Color.WHITE);
        paint.setTextSize(46.0F);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.otf"));
        canvas.drawText(modelWeather.getTimezone(), 55.0F, 90.0F, paint);

        long time = System.currentTimeMillis() / 1000L;
        float temp = 0.0F;
        Iterator<GD_ModelHourly> it = modelWeather.getHourly().iterator();
        boolean isFound = false;

        while (true) {
            if (!it.hasNext()) {
                break;
            }
            GD_ModelHourly hourlyWeather = it.next();
            if (hourlyWeather.getDt() >= time) {
                drawBg(context, viewLayout, hourlyWeather.getWeather().get(0), updateAnimResult);
                temp = hourlyWeather.getTemp();
                canvas.drawBitmap(getIcon(context, hourlyWeather.getWeather().get(0)), null, new Rect(970, 60, 1025, 115), null);
                paint.setTextSize(43.0F);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(hourlyWeather.getWeather().get(0).getDescription(), 1032.0F, 172.0F, paint);
                GD_ModelTemp dailyTemp = modelWeather.getDaily().get(0).getTemp();
                canvas.drawText("H:" + getTemp(context, dailyTemp.getMax()) + " L:" + getTemp(context, dailyTemp.getMin()), 1032.0F, 232.0F, paint);
                isFound = true;
                break;
            }
        }

        if (!isFound && modelWeather.getCurrent().getWeather() != null && modelWeather.getCurrent().getWeather().size() > 0) {
            drawBg(context, viewLayout, modelWeather.getCurrent().getWeather().get(0), updateAnimResult);
            temp = modelWeather.getCurrent().getTemp();
            canvas.drawBitmap(getIcon(context, modelWeather.getCurrent().getWeather().get(0)), null, new Rect(970, 60, 1025, 115), null);
            paint.setTextSize(43.0F);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(modelWeather.getCurrent().getWeather().get(0).getDescription(), 1032.0F, 172.0F, paint);
            GD_ModelTemp dailyTemp = modelWeather.getDaily().get(0).getTemp();
            canvas.drawText("H:" + getTemp(context, dailyTemp.getMax()) + " L:" + getTemp(context, dailyTemp.getMin()), 1032.0F, 232.0F, paint);
        }

        // The divider lines at y 317 and 620 bracket the hourly row; the stroke color has partial
        // alpha.
        paint.setColor(Color.parseColor("#50ffffff"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4.0F);
        canvas.drawLine(55.0F, 317.0F, 1032.0F, 317.0F, paint);
        canvas.drawLine(55.0F, 620.0F, 1032.0F, 620.0F, paint);

        // Back to FILL before drawing text, since STROKE would draw only glyph outlines.
        paint.setStyle(Paint.Style.FILL);

        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int count = -1;

        for (GD_ModelHourly hourlyWeather : modelWeather.getHourly()) {
            if (hourlyWeather.getDt() * 1000L > currentTimeMillis) {
                count++;
                calendar.setTimeInMillis(hourlyWeather.getDt() * 1000L);
                drawHourWeather(canvas, paint, count * 181, 322, 20, Make_Other.formatNumber(calendar.get(Calendar.HOUR_OF_DAY)), getTemp(context, hourlyWeather.getTemp()), getIcon(context, hourlyWeather.getWeather().get(0)));

                long sinceSunrise = hourlyWeather.getDt() - modelWeather.getCurrent().getSunrise();
                long sinceSunset = hourlyWeather.getDt() - modelWeather.getCurrent().getSunset();

                // an extra sunrise / sunset slot goes in when it falls within the hour before this entry
                if (sinceSunrise <= 0 && sinceSunrise >= -3600) {
                    count++;
                    calendar.setTimeInMillis(modelWeather.getCurrent().getSunrise() * 1000L);
                    drawHourWeather(canvas, paint, count * 181, 322, 20, Make_Other.formatNumber(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + Make_Other.formatNumber(calendar.get(Calendar.MINUTE)), getTemp(context, hourlyWeather.getTemp()), Make_Other.loadAssetBitmap(context, "weather/w_sunrise.png"));
                } else if (sinceSunset <= 0 && sinceSunset >= -3600) {
                    count++;
                    calendar.setTimeInMillis(modelWeather.getCurrent().getSunset() * 1000L);
                    drawHourWeather(canvas, paint, count * 181, 322, 20, Make_Other.formatNumber(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + Make_Other.formatNumber(calendar.get(Calendar.MINUTE)), getTemp(context, hourlyWeather.getTemp()), Make_Other.loadAssetBitmap(context, "weather/w_sunset.png"));
                }

                if (count == 6) {
                    break;
                }
            }
        }

        // The size check guarantees at least seven entries, so this is always 5 here. Element 0 is
        // skipped because it feeds the high/low at the top. Rows step 95 px from y 632, giving
        // tops 632, 727, 822, 917 and 1012, and the last icon ends at 1090, inside the 1140
        // height.
        int dailyRows = Math.min(modelWeather.getDaily().size() - 1, 5);

        for (int i = 1; i <= dailyRows; i++) {
            drawDaily(context, canvas, paint, 632 + ((i - 1) * 95), modelWeather.getDaily().get(i));
        }

        // drawDaily may leave the humidity color on the paint, so white is restored before the big
        // temperature.
        paint.setColor(Color.WHITE);
        paint.setTextSize(140.0F);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_0.ttf"));
        canvas.drawText(getTemp(context, temp), 55.0F, 235.0F, paint);

        return bitmap;
    }

    /**
     * Truncates toward zero and appends a degree sign. When the "temp_value" preference is true,
     * or unset, the value is kept as given (the loader requests metric units). When it is false
     * the value is converted to Fahrenheit first, so 21.6 becomes 70.88 and then "70°". Because of
     * the truncation, -0.7 becomes "0°".
     */
    public static String getTemp(Context context, float temp) {
        return context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("temp_value", true) ? (int) temp + "°" : (int) ((temp * 1.8f) + 32.0f) + "°";
    }

    /**
     * Downloads url and joins its lines with no separators. Any exception, including a malformed
     * url or a network failure, yields "", which GD_LoadWeather treats as no data.
     * Try-with-resources closes the reader on both paths.
     */
    public static String getText(String url) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                text.append(line);
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Loads the bitmap named by the condition's icon code from the weather/ assets folder.
     */
    private static Bitmap getIcon(Context context, GD_SetWeather setWeather) {
        return Make_Other.loadAssetBitmap(context, "weather/" + setWeather.getIcon() + ".png");
    }

    /**
     * Maps an id to a condition name by its hundreds group: 211 gives "thunderstorm", 502 "rain",
     * 800 "sun" and 804 "cloud". Any other group, 7 included, gives "atmosphere".
     */
    private static String getTextWeather(int weatherId) {
        switch (weatherId / 100) {
            case 2:
                return "thunderstorm";
            case 3:
                return "drizzle";
            case 5:
                return "rain";
            case 6:
                return "snow";
            case 8:
                return weatherId == 800 ? "sun" : "cloud";
            default:
                return "atmosphere";
        }
    }

    /**
     * Receives the condition name from drawBg, at most once per bitmap build.
     */
    public interface NameAnimResult {
        void onNameResult(String name);
    }
}
