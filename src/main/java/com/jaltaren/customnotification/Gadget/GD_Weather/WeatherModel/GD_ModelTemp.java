package com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel;

import jb.b_2;

/**
 * Six temperatures for one day: min and max alongside the four time-of-day values. Each stays 0
 * when its key is absent.
 */
public class GD_ModelTemp {

    @b_2("day")
    private float tempday;

    @b_2("night")
    private float tempnight;

    @b_2("eve")
    private float tempeve;

    @b_2("morn")
    private float tempmorn;

    @b_2("min")
    private float tempmin;

    @b_2("max")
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
