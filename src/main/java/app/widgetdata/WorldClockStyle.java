/*
 * Gson-serialized settings for a 2 by 2 world clock: a style number starting at 0 and four
 * CityTime entries under the keys t1 to t4.
 */
package app.widgetdata;

import com.google.gson.annotations.SerializedName;

import app.model.WidgetInfo;

import worldclock.CityTime;

public final class WorldClockStyle extends WidgetInfo {
    /**
     * Each field builds its own CityTime, so no two instances share these defaults.
     */
    @SerializedName("t2")
    public CityTime franceZone = new CityTime("FRA", "France", "Europe/Paris", "+0100", "Paris");
    @SerializedName("style")
    public int clockStyle = 0;
    @SerializedName("t3")
    public CityTime usaZone = new CityTime("USA", "United States", "America/New_York", "-0400", "New York");
    @SerializedName("t4")
    public CityTime ukZone = new CityTime("GBR", "United Kingdom", "Europe/London", "+0000", "London");
    @SerializedName("t1")
    public CityTime vietnamZone = new CityTime("VNM", "Viet Nam", "Asia/Ho_Chi_Minh", "+0700", "Ha Noi");

    public WorldClockStyle(String str) {
        super(2, 2, str, System.currentTimeMillis());
    }
}
