/*
 * Represents one entry of the "hourly" JSON array. Gson fills it through the no-argument
 * constructor, or code can build one with the three-argument constructor, which sets only the
 * time, a single weather condition and the temperature and leaves every other value at its
 * default.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GD_ModelHourly {

    @SerializedName("dt")
    private long houdt;

    /**
     * An hour with no "temp" key keeps this explicit 0.
     */
    @SerializedName("temp")
    private float houtemp = 0.0f;

    @SerializedName("feels_like")
    private float houfeelsLike;

    @SerializedName("pressure")
    private int houpressure;

    @SerializedName("humidity")
    private int houhumidity;

    @SerializedName("dew_point")
    private float houPoint;

    @SerializedName("uvi")
    private float houuvi;

    @SerializedName("clouds")
    private int houClouds;

    @SerializedName("visibility")
    private int houvisibility;

    @SerializedName("wind_speed")
    private float houwSpeed;

    @SerializedName("wind_gust")
    private float houwGust;

    @SerializedName("wind_deg")
    private int houwDeg;

    @SerializedName("weather")
    private List<GD_SetWeather> houWeather;

    @SerializedName("pop")
    private float houpop;

    /**
     * Stays null when the hour has no "rain" object, so callers need a null check before calling
     * get1h().
     */
    @SerializedName("rain")
    private GD_ModelRain houRain;

    public GD_ModelHourly() {
        this.houWeather = null;
    }

    /**
     * Builds an hour without JSON. dt widens from int to long, and weather becomes a new
     * one-element list, so getWeather().get(0) returns the passed condition. For example, (3600,
     * w, 21.5f) gives getDt() 3600 and getTemp() 21.5, with zero for pressure, humidity and the
     * other fields.
     */
    public GD_ModelHourly(final int dt, final GD_SetWeather weather, final float temp) {
        this.houWeather = null;
        this.houdt = dt;
        this.houWeather = new ArrayList<GD_SetWeather>();
        this.houWeather.add(weather);
        this.houtemp = temp;
    }

    public long getDt() {
        return houdt;
    }

    public float getTemp() {
        return houtemp;
    }

    public float getFeelsLike() {
        return houfeelsLike;
    }

    public int getPressure() {
        return houpressure;
    }

    public int getHumidity() {
        return houhumidity;
    }

    public float getDewPoint() {
        return houPoint;
    }

    public float getUvi() {
        return houuvi;
    }

    public int getClouds() {
        return houClouds;
    }

    public int getVisibility() {
        return houvisibility;
    }

    public float getWindSpeed() {
        return houwSpeed;
    }

    public float getWindGust() {
        return houwGust;
    }

    public int getWindDeg() {
        return houwDeg;
    }

    public List<GD_SetWeather> getWeather() {
        return houWeather;
    }

    public float getPop() {
        return houpop;
    }

    public GD_ModelRain getRain() {
        return houRain;
    }

}
