/*
 * Maps a daily entry's "feels_like" object into four values keyed day, night, eve and morn. Gson
 * fills the fields and the getters only read them.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel;

import com.google.gson.annotations.SerializedName;

public class GD_ModelFeelsLike {

    @SerializedName("day")
    private float flday;

    @SerializedName("night")
    private float flnight;

    @SerializedName("eve")
    private float fleve;

    @SerializedName("morn")
    private float flmorn;

    public GD_ModelFeelsLike() {
    }

    public float getDay() {
        return flday;
    }

    public float getNight() {
        return flnight;
    }

    public float getEve() {
        return fleve;
    }

    public float getMorn() {
        return flmorn;
    }
}
