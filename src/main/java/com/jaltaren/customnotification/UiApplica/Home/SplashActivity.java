/*
 * Greets the user on a splash screen, then holds back the superclass's h callback until the device
 * has a Wi-Fi or mobile connection. The overridden h records a setting and only queues its
 * callback; proceedToApp, called from onCreate when online, registers an observer that passes
 * queued callbacks on to the superclass. While offline, a no-network dialog with Wi-Fi,
 * mobile-data and close buttons is shown. A ConnectivityManager callback, registered in onCreate
 * and removed in onDestroy, posts runnables to the UI thread when a network appears or is lost.
 */
package com.jaltaren.customnotification.UiApplica.Home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.jaltaren.customnotification.R;
import com.telriro.premiumhelper.ui.splash.PHSplashActivity;

import tasks.DelayedAction;

import callbacks.UnitCallback;

import clicks.CloseClickListener;

import connection.ConnectedRunnable;

import wh.AppContainer;

import ui.dialogs.MultiActionClickListener;
import ui.dialogs.SettingsActionClickListener;

import queue.CallbackQueue;

import results.ItemClickListener;

import splash.DismissListener;
import splash.DisconnectedRunnable;

import kotlin.Unit;

import tracking.ActionTracker;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends PHSplashActivity {

    public Handler handler;
    public DelayedAction pendingRunnable;
    public boolean dialogDismissed;
    public AlertDialog noNetDialog;
    /**
     * The field is static, so all instances share it; onCreate resets it to false before the first
     * connectivity check.
     */
    public static boolean isNavigating;
    public final CallbackQueue<UnitCallback<Unit>> callbackQueue = new CallbackQueue<>();
    /**
     * Kept as a field so the instance registered in onCreate is the same one unregistered in
     * onDestroy.
     */
    public final NetworkStateCallback networkCallback = new NetworkStateCallback();
    /**
     * Registered in a field initializer because result launchers must be registered before the
     * activity starts; results go to an ItemClickListener built with this activity and 4.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ItemClickListener(this, 4)
    );


    /**
     * Returns true only when an active network exists and its type is Wi-Fi or mobile; no active
     * network, or any other type, gives false.
     */
    public static boolean isOnline(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void h(UnitCallback<Unit> callback) {
        // guild_app defaults to true, so until false is stored there, the negated value stored
        // under intro_complete is false.
        boolean isFirstRun = !getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                .getBoolean("guild_app", true);
        AppContainer.Companion.getInstance().settings
                .put(isFirstRun, "intro_complete");
        // The callback is only queued here; it reaches the superclass h once proceedToApp finds
        // the device online.
        callbackQueue.add(callback);
    }

    public final void proceedToApp() {
        if (isOnline(this)) {
            // The guard keeps a repeated call from registering a second observer on the queue.
            if (!isNavigating) {
                isNavigating = true;
                // The observer uses this activity as its lifecycle owner and calls the
                // superclass's h directly, skipping the queuing override.
                callbackQueue.observe(this, callback -> SplashActivity.super.h(callback));
            }
        } else if (!isFinishing()) {
            showNoNetDialog();
        }
    }

    public final void hideNoNetDialog() {
        if (noNetDialog != null && noNetDialog.isShowing()) {
            noNetDialog.dismiss();
            // Set only when a visible dialog was actually dismissed here.
            dialogDismissed = true;
        }
    }

    public final void showNoNetDialog() {
        // Does nothing if the dialog has not been built yet or is already visible, so repeated
        // calls show it at most once.
        if (noNetDialog != null && !noNetDialog.isShowing()) {
            noNetDialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.setStatusBarColor(Color.parseColor("#F2F2F2"));

        // The layout flags let content draw behind the status and navigation bars. Because
        // setSystemUiVisibility replaces the whole set, the light-bar flags for API 23 and API 26
        // are added to the same value.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);

        window.setNavigationBarColor(Color.parseColor("#F2F2F2"));
        
        setContentView(R.layout.activity_splash);

        RelativeLayout splashLayout = findViewById(R.id.rlSpMain);
        TextView welcomeText = findViewById(R.id.txthello);
        SharedPreferences prefs = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
        // hi_app defaults to true. On the first launch it is set to false and the layout's own
        // text stays; on later launches the welcome-back string is shown.
        if (!prefs.getBoolean("hi_app", true)) {
            welcomeText.setText(R.string.welcomback);
        } else {
            getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                    .edit()
                    .putBoolean("hi_app", false)
                    .apply();
        }
        welcomeText.animate().alpha(1.0f).setDuration(1500).start();
        ImageView splashImage = findViewById(R.id.iv_logo);

        isNavigating = false;
        ViewGroup rootView = findViewById(android.R.id.content);
        // Inflated against the content view so its layout parameters resolve, but left unattached
        // because the dialog holds it.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.nonet_dialog, rootView, false);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);
        noNetDialog = dialogBuilder.create();
        // Touches outside the dialog do not dismiss it.
        noNetDialog.setCanceledOnTouchOutside(false);
        TextView btnWifiOn = dialogView.findViewById(R.id.btn_wifi_on);
        TextView btnMobileDataOn = dialogView.findViewById(R.id.btn_mobile_data_on);
        ImageView ivClose = dialogView.findViewById(R.id.ib_close);
        btnWifiOn.setOnClickListener(new MultiActionClickListener(this, 1));
        btnMobileDataOn.setOnClickListener(new SettingsActionClickListener(this, 3));
        ivClose.setOnClickListener(new CloseClickListener(this, 1));
        noNetDialog.setOnDismissListener(new DismissListener(this));

        // This first check runs immediately; later connectivity changes arrive through
        // networkCallback.
        if (isOnline(this)) {
            proceedToApp();
        } else {
            showNoNetDialog();
        }

        try {
            // Requests a network with internet capability over Wi-Fi or cellular transport, so the
            // callback is told when such a network becomes available or is lost.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();
            ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                    .requestNetwork(request, networkCallback);
        } catch (Exception e) {
            // Registering the callback failed: open the write-settings screen for this app instead
            try {
                e.printStackTrace();
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                ActionTracker.trackSettingsOpened();
                settingsLauncher.launch(intent);
            } catch (Exception ex) {
                // A failed launch is only logged, so onCreate still completes.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the callback so the connectivity service stops calling into this activity.
        try {
            ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                    .unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException e) {
            // The callback was never registered.
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hiding the dialog here also sets dialogDismissed. The pending runnable is removed only
        // when both it and the handler are non-null.
        hideNoNetDialog();
        if (handler != null) {
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
            }
        }
    }

    /**
     * Connectivity callbacks arrive off the main thread, so availability and loss events are
     * posted to the UI thread, and are skipped once the activity is finishing.
     */
    public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
        /**
         * Gives the runnables, which receive this callback, access to the outer activity.
         */
        public final SplashActivity activity = SplashActivity.this;

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            if (!SplashActivity.this.isFinishing()) {
                SplashActivity.this.runOnUiThread(new ConnectedRunnable(this, 2));
            }
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            if (!SplashActivity.this.isFinishing()) {
                SplashActivity.this.runOnUiThread(new DisconnectedRunnable(this, 1));
            }
        }
    }
}
