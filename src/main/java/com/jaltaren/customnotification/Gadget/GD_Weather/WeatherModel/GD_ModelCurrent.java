/*
 * Holds the "current" block of a weather JSON reply. Gson fills each field by matching its
 * SerializedName key, and the class exposes only getters, so an instance is read-only after
 * parsing.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GD_ModelCurrent {

    /**
     * Timestamp in seconds. GD_ConWeather multiplies it by 1000 to compare it with
     * System.currentTimeMillis when it decides whether cached data is older than two hours.
     */
    @SerializedName("dt")
    private long curdt;

    @SerializedName("sunrise")
    private long cursunrise;

    @SerializedName("sunset")
    private long cursunset;

    @SerializedName("temp")
    private float curtemp;

    @SerializedName("feels_like")
    private float curfeelsLike;

    @SerializedName("pressure")
    private int curpressure;

    @SerializedName("humidity")
    private int curhumidity;

    @SerializedName("dew_point")
    private float curDewPoint;

    @SerializedName("uvi")
    private float curuvi;

    @SerializedName("clouds")
    private int curClouds;

    @SerializedName("visibility")
    private int curvisibility;

    @SerializedName("wind_speed")
    private float curwindSpeed;

    @SerializedName("wind_deg")
    private int curwindDeg;

    /**
     * Null when the reply has no "weather" key, so callers must check it before indexing.
     */
    @SerializedName("weather")
    private List<GD_SetWeather> curweather = null;

    /**
     * Gson calls this no-argument constructor, so field initializers run first and any key absent
     * from the JSON keeps its default.
     */
    public GD_ModelCurrent() {
    }

    public long getDt() {
        return curdt;
    }

    public long getSunrise() {
        return cursunrise;
    }

    public long getSunset() {
        return cursunset;
    }

    public float getTemp() {
        return curtemp;
    }

    public float getFeelsLike() {
        return curfeelsLike;
    }

    public int getPressure() {
        return curpressure;
    }

    public int getHumidity() {
        return curhumidity;
    }

    public float getDewPoint() {
        return curDewPoint;
    }

    public float getUvi() {
        return curuvi;
    }

    public int getClouds() {
        return curClouds;
    }

    public int getVisibility() {
        return curvisibility;
    }

    public float getWindSpeed() {
        return curwindSpeed;
    }

    public int getWindDeg() {
        return curwindDeg;
    }

    public List<GD_SetWeather> getWeather() {
        return curweather;
    }
}
