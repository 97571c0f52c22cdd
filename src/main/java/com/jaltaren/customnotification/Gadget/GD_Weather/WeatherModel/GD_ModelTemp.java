/*
 * Maps the daily "temp" object into six readings: four keyed by time of day (day, night, eve,
 * morn) plus the day's min and max. Gson fills the fields, the getters return them unchanged, and
 * a missing key reads as 0.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel;

import com.google.gson.annotations.SerializedName;

public class GD_ModelTemp {

    @SerializedName("day")
    private float tempday;

    @SerializedName("night")
    private float tempnight;

    @SerializedName("eve")
    private float tempeve;

    @SerializedName("morn")
    private float tempmorn;

    @SerializedName("min")
    private float tempmin;

    @SerializedName("max")
    private float tempmax;

    public GD_ModelTemp() {
    }

    public float getDay() {
        return tempday;
    }

    public float getNight() {
        return tempnight;
    }

    public float getEve() {
        return tempeve;
    }

    public float getMorn() {
        return tempmorn;
    }

    public float getMin() {
        return tempmin;
    }

    public float getMax() {
        return tempmax;
    }
}
