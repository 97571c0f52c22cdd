/*
 * Represents one entry of the "daily" JSON array. Gson fills it, nesting GD_ModelTemp and
 * GD_ModelFeelsLike objects for the per-period temperature and feels-like values, while the other
 * keys map to plain numbers and to a list of GD_SetWeather conditions.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GD_ModelDaily {

    @SerializedName("dt")
    private long md_dt;

    @SerializedName("sunrise")
    private long md_sunrise;

    @SerializedName("sunset")
    private long md_sunset;

    /**
     * Null when the day has no "temp" object, so chained calls such as getTemp().getMax() need
     * that object present.
     */
    @SerializedName("temp")
    private GD_ModelTemp md_Temp;

    @SerializedName("feels_like")
    private GD_ModelFeelsLike md_FeelsLike;

    @SerializedName("pressure")
    private int md_pressure;

    @SerializedName("humidity")
    private int md_humidity;

    @SerializedName("dew_point")
    private float md_dewPoint;

    @SerializedName("wind_speed")
    private float md_wSpeed;

    @SerializedName("wind_deg")
    private int md_wDeg;

    @SerializedName("weather")
    private List<GD_SetWeather> md_weather;

    @SerializedName("clouds")
    private int md_clouds;

    /**
     * Read straight from "pop" with no scaling, so its range is whatever the JSON carries.
     */
    @SerializedName("pop")
    private float md_pop;

    @SerializedName("uvi")
    private float md_uvi;

    /**
     * Defaults to 0, so a day without a "rain" key reads as zero. Here "rain" is a plain number,
     * unlike the hourly model, where it is an object with a "1h" key.
     */
    @SerializedName("rain")
    private float md_rain = 0.0f;

    public GD_ModelDaily() {
    }

    public long getDt() {
        return md_dt;
    }

    public long getSunrise() {
        return md_sunrise;
    }

    public long getSunset() {
        return md_sunset;
    }

    public GD_ModelTemp getTemp() {
        return md_Temp;
    }

    public GD_ModelFeelsLike getFeelsLike() {
        return md_FeelsLike;
    }

    public int getPressure() {
        return md_pressure;
    }

    public int getHumidity() {
        return md_humidity;
    }

    public float getDewPoint() {
        return md_dewPoint;
    }

    public float getWindSpeed() {
        return md_wSpeed;
    }

    public int getWindDeg() {
        return md_wDeg;
    }

    public List<GD_SetWeather> getWeather() {
        return md_weather;
    }

    public int getClouds() {
        return md_clouds;
    }

    public float getPop() {
        return md_pop;
    }

    public float getUvi() {
        return md_uvi;
    }

    public float getRain() {
        return md_rain;
    }
}
