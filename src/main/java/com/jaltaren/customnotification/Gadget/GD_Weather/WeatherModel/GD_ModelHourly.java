package com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel;

import java.util.ArrayList;
import java.util.List;

import jb.b_2;

/**
 * One forecast hour. Rain is a nested GD_ModelRain here, unlike the plain float in GD_ModelDaily.
 */
public class GD_ModelHourly {

    @b_2("dt")
    private long houdt;

    @b_2("temp")
    private float houtemp = 0.0f;

    @b_2("feels_like")
    private float houfeelsLike;

    @b_2("pressure")
    private int houpressure;

    @b_2("humidity")
    private int houhumidity;

    @b_2("dew_point")
    private float houPoint;

    @b_2("uvi")
    private float houuvi;

    @b_2("clouds")
    private int houClouds;

    @b_2("visibility")
    private int houvisibility;

    @b_2("wind_speed")
    private float houwSpeed;

    @b_2("wind_gust")
    private float houwGust;

    @b_2("wind_deg")
    private int houwDeg;

    @b_2("weather")
    private List<GD_SetWeather> houWeather;

    @b_2("pop")
    private float houpop;

    /**
     * Null when the key is absent and after the three-argument constructor, so getRain may return
     * null.
     */
    @b_2("rain")
    private GD_ModelRain houRain;

    public GD_ModelHourly() {
        this.houWeather = null;
    }

    /**
     * Builds an entry without parsing. dt is widened from int to long, the list holds exactly the
     * given weather, and every other field keeps its default.
     */
    public GD_ModelHourly(final int dt, final GD_SetWeather weather, final float temp) {
        this.houWeather = null;
        this.houdt = dt;
        // Replaces the null set just above with a one-entry list.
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
