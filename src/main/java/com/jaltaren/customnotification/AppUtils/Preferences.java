/*
 * Static helpers that read and write app settings in one private SharedPreferences file named
 * "sharedpreferences", each setting under its own key with a default when missing. Lists and model
 * objects are stored as Gson JSON strings; for most of them an empty string means absent and the
 * getter returns null. Some setters do more than store a value: disabling the lock screen also
 * clears the password, changing the theme switches the AppCompat night mode, and saving weather
 * data also records the save time. Writes use apply(), so later reads in the same process see them
 * at once while the disk write happens in the background.
 */
package com.jaltaren.customnotification.AppUtils;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.reflect.TypeToken;
import com.jaltaren.customnotification.AppModel.Mdl_CntNotif;
import com.jaltaren.customnotification.AppModel.Mdl_Category;
import com.jaltaren.customnotification.AppModel.Mdl_Videos;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelWeather;
import com.jaltaren.customnotification.HomeActivity;
import com.jaltaren.customnotification.R;

import com.google.gson.Gson;

import notification.model.AppComponentInfo;

import app.hidden.HiddenApp;

import java.util.ArrayList;
import java.util.Calendar;

public final class Preferences {

    /**
     * Returns the stored start time in milliseconds, with -1 as the "unset" sentinel, so a saved
     * -1 is also treated as unset. The fallback keeps a fixed day and only sets the hour and
     * minute; Calendar.set with five fields leaves seconds and milliseconds from the current time,
     * so two default results can differ slightly.
     */
    public static long getTimeFrom(Context c) {
        long timeFrom = c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getLong("time_from", -1);
        if (timeFrom != -1) {
            return timeFrom;
        } else {
            // default start: 22:00
            Calendar calendar = Calendar.getInstance();
            calendar.set(2021, 10, 10, 22, 00);
            return calendar.getTimeInMillis();
        }
    }

    /**
     * Same pattern as getTimeFrom, but for "time_to" with a 07:00 fallback. Because both fallbacks
     * use the same day, the default end is numerically earlier than the default start.
     */
    public static long getTimeTo(Context c) {
        long timeTo = c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getLong("time_to", -1);
        if (timeTo != -1) {
            return timeTo;
        } else {
            // default end: 07:00
            Calendar calendar = Calendar.getInstance();
            calendar.set(2021, 10, 10, 7, 00);
            return calendar.getTimeInMillis();
        }
    }

    public static boolean isNavigationBarShown(Context c) {
        return c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                .getBoolean("show_navigation_bar", false);
    }

    /**
     * An empty string, which is both the default and what setHiddenApps(null) writes, yields null
     * rather than an empty list, so callers must null-check. A stored "[]" decodes to an empty
     * list.
     */
    public static ArrayList<HiddenApp> getHiddenApps(Context c) {
        String stH = c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("hide_apps", "");
        if (stH.isEmpty()) return null;
        Gson gson = new Gson();
        return (ArrayList) gson.fromJson(stH, new TypeToken<ArrayList<HiddenApp>>() {
        }.getType());
    }

    public static void setHiddenApps(Context c, ArrayList<HiddenApp> arr) {
        // Null is stored as an empty string rather than Gson's "null" text, so getHiddenApps turns
        // it back into null.
        if (arr == null) {
            c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putString("hide_apps", "").apply();
        } else {
            Gson gson = new Gson();
            String string = gson.toJson(arr);
            c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putString("hide_apps", string).apply();
        }
    }

    public static int getLabelColor(Context c) {
        return c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("color_label", Color.WHITE);
    }

    public static int getNightShiftColor(Context c) {
        return c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                .getInt("color_night_shift", Color.parseColor("#40ffd925"));
    }

    public static boolean isNightShiftEnabled(Context c) {
        return c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("night_shift", false);
    }

    public static void setNightShift(Context c, boolean b) {
        c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putBoolean("night_shift", b).apply();
    }

    public static float getIconSize(Context c) {
        return c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getFloat("icon_size", 15);
    }

    public static String getPassword(Context c) {
        return c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("password_lock", "");
    }

    /**
     * Turning the lock screen off also stores an empty password, so after re-enabling it
     * getPassword returns "" until a new password is set.
     */
    public static void setLockscreenEnabled(Context c, boolean b) {
        c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putBoolean("ena_lockscreen", b).apply();
        if (!b) {
            setPassword(c, "");
        }
    }

    public static void setLocation(Context c, String lat, String lon) {
        // Latitude and longitude are written in two separate edits, each applied on its own.
        c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putString("location_lat", lat).apply();
        c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putString("location_lon", lon).apply();
    }

    // record
    public static Mdl_Videos getRecordSettings(Context c) {
        String stR = c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("record", "");
        // When nothing is stored, a fresh default object is built and returned without being
        // written back, so each such call returns a new instance.
        if (stR.isEmpty())
            return new Mdl_Videos(false, 1, true, 2500000, 30, 1, 16000, 160000);
        Gson gson = new Gson();
        return (Mdl_Videos) gson.fromJson(stR, new TypeToken<Mdl_Videos>() {
        }.getType());
    }

    public static void setPassword(Context c, String password) {
        c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putString("password_lock", password).apply();
    }

    public static void setScheduled(Context c, boolean b) {
        c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putBoolean("scheduled", b).apply();
    }

    /** True until the intro has been completed ("guild_app", stored false by its last step). */
    public static boolean isIntroEnabled(Context c) {
        return c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("guild_app", true);
    }

    public static boolean isScheduled(Context c) {
        return c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("scheduled", false);
    }

    // dimension
    public static int[] getSizes(Context c) {
        // Missing keys read as 0, which is the value setSizes treats as "leave unchanged".
        return new int[]{c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("width_s", 0),
                c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("height_s", 0),
                c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("noti_s", 0)};
    }

    /**
     * Zero entries are skipped so they never overwrite a stored size; for example {1080, 0} writes
     * only width_s. Indices 0 and 1 are read unconditionally, so a shorter array throws
     * ArrayIndexOutOfBoundsException, while the third entry is optional.
     */
    public static void setSizes(Context c, int[] sizes) {
        if (sizes[0] != 0) {
            c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putInt("width_s", sizes[0]).apply();
        }
        if (sizes[1] != 0) {
            c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putInt("height_s", sizes[1]).apply();
        }
        if (sizes.length > 2) {
            if (sizes[2] != 0) {
                c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putInt("noti_s", sizes[2]).apply();
            }
        }
    }

    public static boolean isThemeLauncher(Context c) {
        return c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("theme_launcher", true);
    }

    public static void setThemeLauncher(Context c, boolean b) {
        // The flag is persisted first, and then the process-wide AppCompat default night mode is
        // changed to match it.
        c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putBoolean("theme_launcher", b).apply();
        // 1 = night mode off, 2 = night mode on
        if (b)
            AppCompatDelegate.setDefaultNightMode(1);
        else AppCompatDelegate.setDefaultNightMode(2);
    }

    // Control center
    public static ArrayList<AppComponentInfo> getControlItems(Context c) {
        // The default text "null" marks "never saved" and returns the built-in defaults. Gson's
        // JSON for a null list is the same text, so that stored value also yields defaults, while
        // an explicitly stored empty string yields null.
        String ctrl = c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("arr_control", "null");
        if (ctrl.isEmpty()) return null;
        // "null" means nothing has been saved yet
        if (ctrl.equals("null")) {
            return getDefaultControls();
        }
        Gson gson = new Gson();
        return (ArrayList) gson.fromJson(ctrl, new TypeToken<ArrayList<AppComponentInfo>>() {
        }.getType());
    }

    public static boolean isWeatherAnimated(Context c) {
        return c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("anim_weather", false);
    }

    public static GD_ModelWeather getWeatherData(Context c) {
        String stW = c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("data_weather", "");
        // Returns null when nothing is stored; a stored "null", as written by setWeatherData(c,
        // null), also decodes to null.
        if (stW.isEmpty()) return null;
        Gson gson = new Gson();
        return (GD_ModelWeather) gson.fromJson(stW, new TypeToken<GD_ModelWeather>() {
        }.getType());
    }

    public static void setWeatherData(Context c, GD_ModelWeather model) {
        // The save time goes under "time_weather" before the JSON model is written, in two
        // separate applied edits.
        long curTime = System.currentTimeMillis();
        c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                .edit().putLong("time_weather", curTime).apply();

        Gson gson = new Gson();
        String weathers = gson.toJson(model);
        c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putString("data_weather", weathers).apply();
    }

    public static ArrayList<Mdl_Category> getCategories(Context c) {
        // Builds a new list on each call in a fixed order: id -2 first, then ids 0 through 7, then
        // -1 last. Labels come from string resources, so they follow the current locale.
        ArrayList<Mdl_Category> categories = new ArrayList<>();
        categories.add(new Mdl_Category(-2, c.getString(R.string.suggest)));
        categories.add(new Mdl_Category(0, c.getString(R.string.game)));
        categories.add(new Mdl_Category(1, c.getString(R.string.audio)));
        categories.add(new Mdl_Category(2, c.getString(R.string.video)));
        categories.add(new Mdl_Category(3, c.getString(R.string.image)));
        categories.add(new Mdl_Category(4, c.getString(R.string.social)));
        categories.add(new Mdl_Category(5, c.getString(R.string.news)));
        categories.add(new Mdl_Category(6, c.getString(R.string.maps)));
        categories.add(new Mdl_Category(7, c.getString(R.string.productivity)));
        categories.add(new Mdl_Category(-1, c.getString(R.string.undefined)));
        return categories;
    }

    public static boolean isLockscreenEnabled(Context c) {
        return c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                .getBoolean("ena_lockscreen", false);
    }

    public static boolean isNotificationEnabled(Context context) {
        return context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                .getBoolean("ena_notification", false);
    }

    public static boolean isControlCenterEnabled(Context context) {
        return context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                .getBoolean("ena_control_center", false);
    }

    public static boolean isNotificationBadgesEnabled(Context context) {
        return context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                .getBoolean("ena_notification_badges", false);
    }

    public static void setNotificationColor(int color, Context c) {
        c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putInt("color_notification", color).apply();
    }

    /**
     * Same JSON pattern as the hidden apps: returns a raw ArrayList of Mdl_CntNotif, or null when
     * the key is empty. The HomeActivity is used only for its SharedPreferences.
     */
    public static ArrayList getNotificationCounts(HomeActivity ctx) {
        String sta = ctx.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("count_noti", "");
        if (sta.isEmpty()) return null;
        Gson gson = new Gson();
        return (ArrayList) gson.fromJson(sta, new TypeToken<ArrayList<Mdl_CntNotif>>() {
        }.getType());
    }

    /**
     * Returns {width, height, color}. Width and height default to fifths and twentieths of
     * Make_Other.getMinScreenSize; with 1080 that gives 216 and 54 by integer division. The color
     * key is the same one setNotificationColor writes.
     */
    public static int[] getNotificationStyle(Context context) {
        return new int[]{context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                .getInt("width_notification", Make_Other.getMinScreenSize(context) / 5),
                context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                        .getInt("height_notification", Make_Other.getMinScreenSize(context) / 20),
                context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                        .getInt("color_notification", Color.parseColor("#50000000"))};
    }

    /**
     * Returns a new list on each call with ten AppComponentInfo objects built from 1 to 10 in
     * order. getControlItems falls back to it when nothing has been saved.
     */
    public static ArrayList<AppComponentInfo> getDefaultControls() {
        ArrayList<AppComponentInfo> list = new ArrayList<>();
        list.add(new AppComponentInfo(1));
        list.add(new AppComponentInfo(2));
        list.add(new AppComponentInfo(3));
        list.add(new AppComponentInfo(4));
        list.add(new AppComponentInfo(5));
        list.add(new AppComponentInfo(6));
        list.add(new AppComponentInfo(7));
        list.add(new AppComponentInfo(8));
        list.add(new AppComponentInfo(9));
        list.add(new AppComponentInfo(10));
        return list;
    }
}
