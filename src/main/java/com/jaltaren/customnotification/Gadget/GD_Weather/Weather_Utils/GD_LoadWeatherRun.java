/*
 * Carries the loader's arguments to a worker thread. run forwards them to
 * GD_LoadWeather.GetWeatherRun; the constructor follows that method's parameter order, not the
 * order of GD_LoadWeather.getWeather.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.Weather_Utils;

import android.content.Context;
import android.os.Handler;

public final class GD_LoadWeatherRun implements Runnable {

    public final Context context;
    public final Handler handler;
    public final String latitude;
    public final String longitude;
    public final String timezone;

    public GD_LoadWeatherRun(Handler handler, String latitude, String longitude, String timezone, Context context) {

        this.handler = handler;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
        this.context = context;
    }

    @Override
    public void run() {
        GD_LoadWeather.GetWeatherRun(this.handler, this.latitude, this.longitude, this.timezone, this.context);
    }
}
