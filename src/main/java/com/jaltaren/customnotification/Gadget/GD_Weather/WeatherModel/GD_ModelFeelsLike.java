package com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel;

import jb.b_2;

/**
 * Feels-like readings for four parts of one day. Each stays 0 when its key is absent.
 */
public class GD_ModelFeelsLike {

    @b_2("day")
    private float flday;

    @b_2("night")
    private float flnight;

    @b_2("eve")
    private float fleve;

    @b_2("morn")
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
