/*
 * Fetches weather for a latitude and longitude off the main thread and reports the outcome through
 * a Handler. getWeather(Context, …) starts a thread running GD_LoadWeatherRun, which calls
 * GetWeatherRun. That method builds the request from the configured key and base URL, downloads it
 * with GD_GetWeatherData.getText, parses it with Gson, stores the model in Preferences and posts
 * it.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.Weather_Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelWeather;

import com.google.gson.Gson;

import wh.AppContainer;

import yh.LinkConstants;

public class GD_LoadWeather {

    private static final String OW_CONFIG_KEY = "openweather_api_key";
    private static final String DEFAULT_OPEN_WEATHER_API_KEY = "YOUR_OPENWEATHER_API_KEY";
    /**
     * Config key for the weather service's base URL (a run or test points it at a local server).
     */
    private static final String OW_URL_CONFIG_KEY = "openweather_base_url";
    private static final String DEFAULT_OPEN_WEATHER_URL = "https://api.openweathermap.org/";

    /**
     * Runs on the worker thread. On success it replaces the timezone label with tz when tz is
     * non-empty, saves the model, and sends what 1 with the model as obj. On a null result or any
     * exception it sends empty message 5. With a null handler nothing is posted.
     */
    public static void GetWeatherRun(Handler handler, String lat, String lon, String tz, Context con) {
        try {
            final GD_ModelWeather weather = getWeather(lat, lon);
            if (weather != null) {
                if (tz != null && !tz.isEmpty()) weather.setTimezone(tz);
                Preferences.setWeatherData(con, weather);
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = weather;
                    handler.sendMessage(msg);
                }

                return;
            }

        } catch (Exception ignored) { }

        if (handler != null) {
            handler.sendEmptyMessage(5);
        }
    }

    public static void getWeather(final Context con, final String lat, final String lon, final String tz, final Handler handler) {
        Thread thread = new Thread(new GD_LoadWeatherRun(handler, lat, lon, tz, con));
        thread.start();
    }

    private static GD_ModelWeather getWeather(String lat, String lon) {
        String key = LinkConstants.DefaultImpls.read(AppContainer.Holder.get().linkConstants, OW_CONFIG_KEY, DEFAULT_OPEN_WEATHER_API_KEY);
        String baseUrl = LinkConstants.DefaultImpls.read(AppContainer.Holder.get().linkConstants, OW_URL_CONFIG_KEY, DEFAULT_OPEN_WEATHER_URL);
        // baseUrl is joined directly to the path, so it must end with "/"; minutely data is
        // excluded and units are metric.
        String linkW = baseUrl + "data/2.5/onecall?lat=" + lat + "&lon=" + lon + "&exclude=minutely&units=metric&appid=" + key;
        String result = GD_GetWeatherData.getText(linkW);
        // An empty body from getText means the download failed.
        if (result.isEmpty()) return null;
        try {
            return (GD_ModelWeather) new Gson().fromJson(result, new TypeToken<GD_ModelWeather>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
