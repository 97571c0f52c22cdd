package com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel;

import jb.b_2;

/**
 * One condition entry. The strings are null and id is 0 when the matching key is absent.
 */
public class GD_SetWeather {

    @b_2(value = "id")
    private int swid;

    @b_2(value = "main")
    private String swmain;

    @b_2(value = "description")
    private String swdescr;

    @b_2(value = "icon")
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
