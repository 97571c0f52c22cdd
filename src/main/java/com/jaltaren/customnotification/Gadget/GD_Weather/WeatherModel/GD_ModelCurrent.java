package com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel;

import java.util.List;

import jb.b_2;

/**
 * Snapshot of current conditions. A primitive field keeps 0 when its annotated key is absent, so a
 * reading of 0 cannot be told apart from a missing one.
 */
public class GD_ModelCurrent {

    @b_2("dt")
    private long curdt;

    @b_2("sunrise")
    private long cursunrise;

    @b_2("sunset")
    private long cursunset;

    @b_2("temp")
    private float curtemp;

    @b_2("feels_like")
    private float curfeelsLike;

    @b_2("pressure")
    private int curpressure;

    @b_2("humidity")
    private int curhumidity;

    @b_2("dew_point")
    private float curDewPoint;

    @b_2("uvi")
    private float curuvi;

    @b_2("clouds")
    private int curClouds;

    @b_2("visibility")
    private int curvisibility;

    @b_2("wind_speed")
    private float curwindSpeed;

    @b_2("wind_deg")
    private int curwindDeg;

    /**
     * Stays null until filled, so getWeather may return null; check before indexing.
     */
    @b_2("weather")
    private List<GD_SetWeather> curweather = null;

    public GD_ModelCurrent() {
    }

    /**
     * Seconds: GD_ConWeather multiplies this by 1000 to compare it with the clock in milliseconds.
     */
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
