/*
 * Routes every message from the weather loader's Handler to GD_WeatherUi.WeaHand, whatever its
 * code, and returns WeaHand's result.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.Weather_custom;

import android.os.Handler;
import android.os.Message;

public final class GD_WeatherHandler implements Handler.Callback {
    public final GD_WeatherUi weatherUi;

    public GD_WeatherHandler(GD_WeatherUi weatherUi) {
        this.weatherUi = weatherUi;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return this.weatherUi.WeaHand();
    }
}
