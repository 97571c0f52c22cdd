/*
 * Starts an AnimationDrawable when run; GD_WeatherUi posts it to a view so the start happens on
 * that view's thread.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.Weather_custom;

import android.graphics.drawable.AnimationDrawable;

public final class GD_WeatherRun implements Runnable {
    public final AnimationDrawable drawable;

    public GD_WeatherRun(AnimationDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        this.drawable.start();
    }
}
