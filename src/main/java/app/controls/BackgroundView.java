/*
 * Builds and runs the overlay control center. The constructor wires the panel layout to its
 * listeners and sets window parameters for each overlay. It then registers ConnectivityReceiver
 * for radio changes, sizes the strip, starts the wallpaper blur and runs a first refresh.
 * refresh() is the shared sync step: it runs once at construction, then once a second through
 * SessionWatcher while a session is active. refreshVolume() uses the same handler to time
 * hideVolume. Each window add or remove is paired with a boolean flag that is changed before the
 * window manager call, so the flag reflects the intended state even when the call throws.
 */
package app.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.jaltaren.customnotification.AppAllService.Service_Control;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;

import java.util.Calendar;

import app.controlcenter2.GestureDetector;
import app.nightshift.NightShiftView;
import utils.DeviceUtils;
import app.widgetui.ControlPanelLayout;
import helpers.FlashlightProvider;
import notification.ui.ActionListener;
import sliders.VolumeSlider;
import widget.battery.BatteryIconRenderer;

/**
 * The control center of Service_Control. It owns three accessibility overlay windows: the trigger
 * strip at the bottom edge (panelView, added while ena_control_center is on), the full-screen
 * panel (panelLayout, added by a swipe on the strip) and the volume window shown for a moment
 * after a volume key. panelAdded and layoutAdded record whether the strip and the panel are in
 * the window manager. While night shift is on, nightShiftView tints the whole screen in a fourth
 * window that takes no touches.
 */
public final class BackgroundView {
    public final Service_Control service;
    /**
     * The same object as service, held as a plain Context.
     */
    public final Context context;
    public final WindowManager windowManager;
    public final FlashlightProvider flashlightProvider;
    public final ControlPanelCallbacks callbacks;
    public final View panelView;
    public final WindowManager.LayoutParams layoutParams;
    /**
     * Set before addView in the constructor and reset if addView throws, so updateLayout only
     * pushes a new size to the window manager once the strip has been added.
     */
    public boolean panelAdded;
    public final ControlPanelLayout panelLayout;
    public final WindowManager.LayoutParams panelParams;
    /**
     * removePanel only calls removeView while this is true, and it clears the flag first, so a
     * removeView that throws still leaves it false.
     */
    public boolean layoutAdded;
    public final VolumeSlider volumeSlider;
    public final WindowManager.LayoutParams volumeParams;
    /**
     * Stops refreshVolume from adding the volume window a second time; hideVolume clears it before
     * removing the window, so the next volume key adds the window again.
     */
    public boolean volumeSliderAdded;
    /**
     * Null while no tint window is shown. refresh sets it to null as soon as a fade-out starts, so
     * a fading view is never reached through this field.
     */
    public NightShiftView nightShiftView;
    /**
     * The schedule result refresh last acted on. night_shift is written, and the broadcast sent,
     * only when the computed state differs from this. A manual toggle inside the span is therefore
     * not undone every second, only at the next edge of the span.
     */
    public boolean scheduledOn;
    public final ConnectivityReceiver receiver;
    public final BluetoothController bluetoothController;
    public final BluetoothAdapter bluetoothAdapter;
    public final WifiManager wifiManager;
    public int state;
    /**
     * Assigned on the wallpaper thread just before message 1 is sent to the handler built around
     * BackgroundHandler.
     */
    public Drawable bitmap;
    public final View view;
    /**
     * Read by SessionWatcher.run on each tick, so clearing it ends the loop even if a tick is
     * already queued.
     */
    public boolean sessionActive;
    public final SessionWatcher sessionWatcher = new SessionWatcher();
    /**
     * Shared by hideVolume and SessionWatcher; each removeCallbacks call names a single Runnable,
     * so cancelling one never cancels the other.
     */
    public final Handler handler = new Handler();
    /**
     * Posted by refreshVolume 1.5 s after the latest volume key. It clears the flag before
     * removing the window.
     */
    public final Runnable hideVolume = new Runnable() {
        @Override
        public void run() {
            if (volumeSliderAdded) {
                volumeSliderAdded = false;
                try {
                    windowManager.removeView(volumeSlider);
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * While the panel is open, refreshes its states once a second.
     */
    public final class SessionWatcher implements Runnable {
        /**
         * removeCallbacks before post keeps at most one pending tick, so calling start twice does
         * not double the refresh rate. The first refresh runs on the next turn of the handler, not
         * inline.
         */
        public final void start() {
            sessionActive = true;
            handler.removeCallbacks(this);
            handler.post(this);
        }

        /**
         * Clearing the flag and dropping the queued tick together make the loop stop before the
         * next second.
         */
        public final void stop() {
            sessionActive = false;
            handler.removeCallbacks(this);
        }

        /**
         * Reschedules itself only while sessionActive is set, giving the cycle refresh, wait 1000
         * ms, refresh again.
         */
        @Override
        public final void run() {
            if (sessionActive) {
                refresh();
                handler.postDelayed(this, 1000L);
            }
        }
    }

    /**
     * Must run on a thread with a Looper, because the Handler field initialisers bind to the
     * thread that builds this object.
     */
    public BackgroundView(Service_Control service, ActionListener actionListener, FlashlightProvider flashlightProvider) {
        this.service = service;
        this.context = service;
        this.flashlightProvider = flashlightProvider;
        this.windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        this.wifiManager = (WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        BluetoothManager bluetoothManager = (BluetoothManager) service.getSystemService(Context.BLUETOOTH_SERVICE);
        // Stays null when no Bluetooth service is available; it is passed to updateBluetooth
        // unchanged.
        this.bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        this.callbacks = new ControlPanelCallbacks(this);
        this.bluetoothController = new BluetoothController(this, service);

        // The panel layout and its listeners are set up before refresh() at the end of the
        // constructor, because refresh writes to the panel's tiles.
        this.panelLayout = new ControlPanelLayout(service);
        this.panelLayout.setControlListener(new ControlBinding(this, service));
        this.panelLayout.setUiCallbacks(new UiHolder(this));
        this.panelLayout.setBluetoothControl(this.bluetoothController);
        this.panelLayout.musicView.setMusicControlResult(actionListener);
        this.panelLayout.mediaView.serviceControl = actionListener;
        this.view = this.panelLayout.getViewBg();

        this.panelView = new View(service);
        // The corner radius scales with the smaller screen side: on a 1080 px side the strip's
        // corners are 13.5 px. The fill is translucent white.
        this.panelView.setBackground(Make_Other.createRoundedDrawable(Make_Other.getMinScreenSize(service) / 80f, Color.parseColor("#40ffffff")));
        this.panelView.setOnTouchListener(new GestureDetector(service, this.callbacks));
        this.layoutParams = overlayParams();
        // Not focusable and not touch-modal, so keys, and touches outside the small strip, still
        // go to the window beneath it.
        this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // No focus or touch flags are added, so the panel window takes focus and receives touches
        // across the whole screen.
        this.panelParams = overlayParams();
        this.panelParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.panelParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        this.volumeSlider = new VolumeSlider(service);
        this.volumeParams = overlayParams();
        this.volumeParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.volumeParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // Sized from the smaller side. With a 1080 px side the volume window is 135 px wide and
        // 432 px high, and sits 43 px from the start edge, centred vertically.
        int minSize = Make_Other.getMinScreenSize(service);
        this.volumeParams.width = minSize / 8;
        this.volumeParams.height = minSize * 4 / 10;
        this.volumeParams.x = minSize / 25;

        // Wifi, Bluetooth, airplane-mode and hotspot state changes all reach ConnectivityReceiver.
        this.receiver = new ConnectivityReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("android.intent.action.AIRPLANE_MODE");
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        ContextCompat.registerReceiver(service, this.receiver, filter, ContextCompat.RECEIVER_EXPORTED);

        // panelAdded is still false at this point, so updateLayout only fills in the strip's size
        // for the addView below.
        updateLayout();
        loadWallpaper();
        refresh();
        // The flag is set before addView and rolled back if addView throws, so it ends true only
        // after a successful add.
        if (Preferences.isControlCenterEnabled(service) && !this.panelAdded) {
            this.panelAdded = true;
            try {
                this.windowManager.addView(this.panelView, this.layoutParams);
            } catch (Exception e) {
                this.panelAdded = false;
            }
        }
    }

    /**
     * The base for every window here: an accessibility overlay laid out over the full screen
     * without inset limits, with a translucent format. Width and height keep the LayoutParams
     * defaults of match-parent unless a caller changes them, so the tint window covers the whole
     * screen.
     */
    public static WindowManager.LayoutParams overlayParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        return params;
    }

    /**
     * Sizes the trigger strip: a third of the screen width, a twenty-fifth of the smaller side
     * high.
     */
    public final void updateLayout() {
        // With a screen width of 1080 and a smaller side of 1080, the strip is 360 × 43 px. The
        // window manager is only called when one of the two values changed.
        int width = Make_Other.getScreenWidth(service) / 3;
        int height = Make_Other.getMinScreenSize(service) / 25;
        if (layoutParams.width != width || layoutParams.height != height) {
            layoutParams.width = width;
            layoutParams.height = height;
            // Before the strip is attached only the fields change, and the constructor adds it
            // afterwards with these values.
            if (panelAdded) {
                try {
                    windowManager.updateViewLayout(panelView, layoutParams);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Stops the once-a-second refresh first, so no tick writes to the panel after it leaves the
     * screen. It then detaches the panel and resets setDimmed to false.
     */
    public final void removePanel() {
        sessionWatcher.stop();
        if (layoutAdded) {
            layoutAdded = false;
            try {
                windowManager.removeView(panelLayout);
            } catch (Exception e) {
            }
        }
        panelLayout.setDimmed(false);
    }

    /**
     * Shows every state the panel tiles display, and night shift: when the schedule's span begins
     * or ends, night_shift follows and the settings page is told; while night_shift is set, the
     * tint window shows in the current colour (a changed warmth makes a new one); otherwise it
     * fades out and is removed.
     */
    public final void refresh() {
        panelLayout.updateWifi(wifiManager);
        panelLayout.updateBluetooth(bluetoothAdapter);
        panelLayout.updateAirplane();
        // Mobile data is read once per refresh and passed to both the data tile and the status
        // view.
        boolean mobileData = DeviceUtils.isMobileDataEnabled(service);
        panelLayout.updateData(mobileData);
        panelLayout.statusView.update(mobileData, BatteryIconRenderer.readBatteryState(service));

        // Times are reduced to minutes since midnight, so only the time-of-day part of the stored
        // from and to values counts.
        int now = minuteOfDay(System.currentTimeMillis()), from = minuteOfDay(Preferences.getTimeFrom(service)), to = minuteOfDay(Preferences.getTimeTo(service));
        // When from ≤ to the span is within one day: 08:00–20:00 is on for 480 ≤ now < 1200.
        // Otherwise it wraps midnight: 22:00 (1320) to 06:00 (360) is on when now ≥ 1320 or now <
        // 360. Equal from and to make an empty span, and the end minute itself is always off.
        boolean scheduled = Preferences.isScheduled(service) && (from <= to ? from <= now && now < to : from <= now || now < to);
        if (scheduled != scheduledOn) {
            scheduledOn = scheduled;
            Preferences.setNightShift(service, scheduled);
            // setPackage keeps the broadcast inside this app's package.
            service.sendBroadcast(new Intent("com.jaltaren.customnotification.night_shift_change").setPackage(service.getPackageName()));
        }
        boolean on = Preferences.isNightShiftEnabled(service);
        // The cast requires NightShiftView's background to be a ColorDrawable. When only the
        // colour changed, the old tint fades out while the block below adds a new one in the same
        // call, so the two windows overlap for the length of the fade.
        if (nightShiftView != null && (!on || ((ColorDrawable) nightShiftView.getBackground()).getColor() != Preferences.getNightShiftColor(service))) {
            // The field is cleared before the fade so the add branch below sees null. The local
            // variable keeps the view for removal when the animation ends.
            final NightShiftView faded = nightShiftView;
            nightShiftView = null;
            faded.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        windowManager.removeView(faded);
                    } catch (Exception e) {
                    }
                }
            });
            faded.fadeOut();
        }
        if (on && nightShiftView == null) {
            WindowManager.LayoutParams params = overlayParams();
            // Not focusable and not touchable, so every touch and key passes through the tint to
            // the windows below.
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            nightShiftView = new NightShiftView(service);
            try {
                // If addView throws, the field still holds the unattached view, so later refreshes
                // do not add one again until the colour changes or night shift turns off.
                windowManager.addView(nightShiftView, params);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Local time of day in minutes, from 0 to 1439, in the default time zone; for example 21:30
     * gives 1290.
     */
    private static int minuteOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * After a volume key: the sliders show the music volume and the volume window shows for 1.5 s.
     */
    public final void refreshVolume() {
        AudioManager audioManager = volumeSlider.audioManager;
        // An integer percent of the music stream, rounded down: volume 7 of a maximum of 15 gives
        // 700 / 15 = 46. Multiplying before dividing keeps the result from truncating to 0.
        int percent = 100 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSlider.progressView.setProgress(percent);
        panelLayout.volumeBar.setProgress(percent);
        if (!volumeSliderAdded) {
            volumeSliderAdded = true;
            try {
                windowManager.addView(volumeSlider, volumeParams);
            } catch (Exception e) {
            }
        }
        // Re-posting on every key restarts the timer, so the window stays up while keys keep
        // coming and hides 1.5 s after the last one.
        handler.removeCallbacks(hideVolume);
        handler.postDelayed(hideVolume, 1500L);
    }

    /**
     * The panel background: the system wallpaper ("wallpaper_default") or the picked file,
     * blurred on a worker thread, then set by BackgroundHandler.
     */
    public final void loadWallpaper() {
        // The Handler binds to the calling thread's looper, so BackgroundHandler gets message 1 on
        // that thread, not on the worker thread.
        final Handler wallpaperHandler = new Handler(new BackgroundHandler(this));
        SharedPreferences prefs = service.getSharedPreferences("sharedpreferences", 0);
        // Holds a file path, or the marker value meaning the system wallpaper when no file was
        // picked.
        final String wallpaperPath = prefs.getString("wallpaper_control", "wallpaper_default");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap blurred;
                try {
                    Bitmap source;
                    if (wallpaperPath.equals("wallpaper_default")) {
                        source = Make_Other.drawableToBitmap(service, WallpaperManager.getInstance(service).getDrawable());
                    } else {
                        source = BitmapFactory.decodeFile(wallpaperPath);
                    }
                    // Any exception while reading or blurring the source falls back to the bundled
                    // pre-blurred image, so bitmap is always assigned before message 1 is sent.
                    blurred = Make_Other.blurBitmap(source, 0.2f, 30);
                } catch (Exception e) {
                    blurred = BitmapFactory.decodeResource(service.getResources(), R.drawable.bg_wpdef_blur);
                }
                bitmap = new BitmapDrawable(service.getResources(), blurred);
                wallpaperHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Cancels the pending volume hide, ends the session and detaches the panel. It then removes
     * the tint window at once, without a fade, and drops the work still queued on panelLayout's
     * handler.
     */
    public final void release() {
        handler.removeCallbacks(hideVolume);
        removePanel();
        // The strip and the volume window are removed by Service_Control.onDestroy, the caller.
        if (nightShiftView != null) {
            try {
                windowManager.removeView(nightShiftView);
            } catch (Exception e) {
            }
            nightShiftView = null;
        }
        // A null token removes every callback and message queued on that handler.
        panelLayout.handler.removeCallbacksAndMessages(null);
    }
}
