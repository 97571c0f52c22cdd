/*
 * Drives a weather refresh for a widget. action checks that a location provider is on, getLocation
 * requests coordinates behind a loading dialog, getWeather passes them to GD_LoadWeather with a
 * Handler, and HandleWeather stores the result in modelWeather and hands it to the
 * Interface_Widget. If no provider is on, or location fails, a dialog offers the system location
 * settings.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.Weather_Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelWeather;
import com.jaltaren.customnotification.R;

import tracking.ActionTracker;

import ui.dialogs.ConfirmDialog;
import ui.dialogs.LoadingDialog;
import ui.dialogs.ActionListener;

import location.LocationResultListener;

public class GD_ConWeather {

    private final Interface_Widget interfWidget;
    private LoadingDialog loadingDialog;
    private final Activity activity;
    private GD_ModelWeather modelWeather;


    public GD_ConWeather(Activity a, Interface_Widget mainInterface) {
        activity = a;
        interfWidget = mainInterface;
        // May be null when nothing is cached, and checkWeatherOld treats null as stale.
        modelWeather = Preferences.getWeatherData(a);
    }

    private void getLocation() {
        // Created once and reused, so HandleWeather and the location callbacks cancel the same
        // dialog instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }

        loadingDialog.showMessage(R.string.fetch_loc);

        Make_Other.requestCurrentLocation(activity,
                new LocationResultListener() {
                    @Override
                    public void onResult(String[] result) {
                        if (result != null) {
                            // result[0] goes where getWeather expects lat and result[1] where it
                            // expects lon, and the same pair is saved before the request starts.
                            final String location = Make_Other.getCityName(activity, result[0], result[1]);
                            Preferences.setLocation(activity, result[0], result[1]);

                            GD_ConWeather.this.getWeather(result[0], result[1], location);
                        } else if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                    }

                    @Override
                    public void onShowError() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }

                        showDialog();
                    }
                });
    }

    public void WeaterLoc() {
        new ConfirmDialog(activity, activity.getString(R.string.To_location), activity.getString(R.string.loc_content), new ActionListener() {
            @Override
            public void on_Action() {
                ActionTracker.markLeavingApp();
                activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                activity.finish();
            }

            @Override
            public void on_Cancel() {
            }
        }).show();
    }

    public void action() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // Each provider check is wrapped on its own, so an exception leaves only that flag false.
        // Either provider being on is enough to continue.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }

        if (gps_enabled || network_enabled) {
            getLocation();
        } else {
            showDialog();
        }
    }

    private void showDialog() {
        // The 200 ms delay posts the settings dialog on the calling thread's looper, after the
        // loading dialog was cancelled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WeaterLoc();
            }
        }, 200);
    }

    public boolean checkWeatherOld() {
        // Stale when nothing is cached, or when the current dt in seconds is at least two hours
        // behind now. For example, dt 1000000 becomes 1000000000 ms, and at now 1007200000 ms the
        // difference is exactly 7200000, which counts as old.
        return modelWeather == null || modelWeather.getCurrent() == null ||
                (System.currentTimeMillis() - (modelWeather.getCurrent().getDt() * 1000L) >= 7200000L);
    }

    public GD_ModelWeather getItemWeather() {
        return modelWeather;
    }

    public void getWeather(String lat, String lon, String location) {
        GD_LoadWeather.getWeather(activity, lat, lon, location,
                new Handler(this::HandleWeather));
    }

    /**
     * The loading dialog closes for every message. A what of 1 carries a GD_ModelWeather in obj, 2
     * and 5 show the error dialog, and any other code only closes the dialog. Returning true tells
     * Handler the message was handled.
     */
    public boolean HandleWeather(Message message) {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }

        if (message.what == 1) {
            modelWeather = (GD_ModelWeather) message.obj;
            interfWidget.onWidgetResult(modelWeather);
        } else if (message.what == 2 || message.what == 5) {
            showError();
        }

        return true;
    }

    private void showError() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                weatherError();
            }
        }, 200);
    }

    public void weatherError() {
        new ConfirmDialog(activity, activity.getString(R.string.error), activity.getString(R.string.err_weather), null).show();
    }
}
