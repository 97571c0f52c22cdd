/*
 * Holds the "rain" object of an hourly entry. get1h returns the "1h" amount, or 0 when that key is
 * absent.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel;

import com.google.gson.annotations.SerializedName;

public class GD_ModelRain {

    @SerializedName("1h")
    private double rain_1h = 0.0;

    public GD_ModelRain() {
    }

    public double get1h() {
        return rain_1h;
    }

    public void set1h(double rain_1h) {
        this.rain_1h = rain_1h;
    }
}
