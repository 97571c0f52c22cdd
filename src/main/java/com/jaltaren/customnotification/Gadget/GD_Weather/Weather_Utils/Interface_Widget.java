/*
 * Single-method callback that hands a parsed weather model to its implementer.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.Weather_Utils;

import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelWeather;

public interface Interface_Widget {
    void onWidgetResult(final GD_ModelWeather weather);
}
