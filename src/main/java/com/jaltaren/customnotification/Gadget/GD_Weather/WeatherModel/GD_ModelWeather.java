/*
 * Root of the parsed weather reply: coordinates, the timezone name and offset, and the current
 * conditions plus the hourly and daily lists, filled from the "current", "hourly" and "daily"
 * keys. GD_ConWeather keeps one instance, read from Preferences or received through its handler.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GD_ModelWeather {

    @SerializedName("lat")
    private double lat;

    @SerializedName("lon")
    private double lon;

    @SerializedName("timezone")
    private String timezone;

    @SerializedName("timezone_offset")
    private int timezoneOffset;

    @SerializedName("current")
    private GD_ModelCurrent modelCurrent;

    @SerializedName("hourly")
    private List<GD_ModelHourly> modelHourly = null;

    /**
     * Null when the reply lacks a "daily" key, so callers must check it before iterating.
     */
    @SerializedName("daily")
    private List<GD_ModelDaily> modelDaily = null;

    public GD_ModelWeather() {
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public GD_ModelCurrent getCurrent() {
        return modelCurrent;
    }

    public List<GD_ModelHourly> getHourly() {
        return modelHourly;
    }

    public List<GD_ModelDaily> getDaily() {
        return modelDaily;
    }
}
