/*
 * Background task that calls WeaHandName, which decodes the animation frames and then sends
 * message 1 through the given Handler.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.Weather_custom;

import android.os.Handler;

public final class GD_WeatherThread implements Runnable {
    public final GD_WeatherUi weatherUi;
    public final Handler handler;

    public GD_WeatherThread(GD_WeatherUi weatherUi, Handler handler) {
        this.weatherUi = weatherUi;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.weatherUi.WeaHandName(this.handler);
    }
}
