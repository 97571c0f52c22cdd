/*
 * Holds one weather condition from a "weather" array: a numeric id plus main, description and icon
 * strings. The current, hourly and daily models each keep a list of these.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel;

import com.google.gson.annotations.SerializedName;

public class GD_SetWeather {

    @SerializedName(value = "id")
    private int swid;

    @SerializedName(value = "main")
    private String swmain;

    @SerializedName(value = "description")
    private String swdescr;

    @SerializedName(value = "icon")
    private String swicon;

    public GD_SetWeather() {}

    public int getId() {
        return swid;
    }

    public String getMain() {
        return swmain;
    }

    public String getDescription() {
        return swdescr;
    }

    public String getIcon() {
        return swicon;
    }

}
