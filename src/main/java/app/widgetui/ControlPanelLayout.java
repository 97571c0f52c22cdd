/*
 * Assembles the whole view tree in the constructor, sizing every tile from the smaller screen
 * side. It reaches its host only through controlListener, which must be a ControlBinding. That
 * binding's owner supplies the flashlight and the onCancel callback that closes the panel. The
 * host drives the panel with setOffset during the swipe, then resetState or setDimmed(true), and
 * pushes system state in through the update methods. Touches pass first through
 * dispatchTouchEvent, which tracks the overlay tile that took the down. Whatever no child takes
 * reaches onTouchEvent.
 */
package app.widgetui;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import java.util.ArrayList;

import app.controls.BackgroundView;
import app.controls.ControlBinding;
import app.musiccontrol.MediaView;
import app.musiccontrol.MusicControlView;
import details.DetailPanel;
import notification.model.AppComponentInfo;
import overlay.OverlayView;
import sliders.VolumeSlider;
import toggles.BluetoothControl;
import toggles.ControlColors;
import toggles.ControlTints;
import widget.signal.NetworkStatusView;
import widgets.FlashViews;
import widgets.UiCallbacks;

/**
 * Content of the control panel window: the dimmed wallpaper, the status row and, at the bottom,
 * the tiles: the connectivity block (airplane, mobile data, Wi-Fi, Bluetooth), the music tile,
 * flashlight, screen recording, hotspot, the volume slider and the custom tiles of arr_control.
 * It follows the opening swipe through setOffset. A tap outside the tiles, a swipe down or back
 * closes it.
 */
public final class ControlPanelLayout extends RelativeLayout {
    public final AudioManager audioManager;
    public final View viewBg;
    public final LinearLayout content;
    public final NetworkStatusView statusView;
    public final MusicControlView musicView;
    public final MediaView mediaView;
    public final DetailPanel detailPanel;
    public final VolumeSlider.LevelBar volumeBar;
    public final FlashViews flashViews;
    public final ControlColors colors;
    /**
     * Holds only the airplane toggle, which updateAirplane tints through ControlTints as well as
     * through colors.
     */
    public final Tile tiles;
    public final LinearLayout customTiles;
    public final RelativeLayout container;
    public View contentView;
    /**
     * Set during a touch-down when an overlay tile claims it. Cleared on down, up and cancel.
     */
    public OverlayView activeOverlay;
    public OverlayView touchedOverlay;
    /**
     * Must be set before any close, flashlight or detail action, since getOwner casts it.
     */
    public ControlListener controlListener;
    public UiCallbacks uiCallbacks;
    /**
     * Must be set before the Wi-Fi or Bluetooth toggle is tapped; their click listeners call it
     * without a check.
     */
    public BluetoothControl bluetoothControl;
    public final Handler handler = new Handler();
    public final int tileSize;
    public final int gap;
    /**
     * Y of the last down that reached onTouchEvent, used on up to measure the swipe.
     */
    public float downY;
    /**
     * true after setDimmed(true) until setOffset or setDimmed(false) clears it.
     */
    public boolean dimmed;
    /**
     * Posted 500 ms after a down that an overlay claimed. If that overlay's canHandle returns
     * true, it is dropped from activeOverlay, so the following up no longer calls its onReset.
     */
    public final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (activeOverlay != null && activeOverlay.canHandle(ControlPanelLayout.this)) {
                activeOverlay = null;
            }
        }
    };

    /**
     * Touch-down listener of the tile overlays: the touched overlay becomes owner's active one.
     */
    public static final class OverlayControllerListener implements OverlayView.OnTouchDownListener {
        public final ControlPanelLayout owner;

        public OverlayControllerListener(ControlPanelLayout owner) {
            this.owner = owner;
        }
    }

    /**
     * A round toggle of the connectivity block.
     */
    public static final class Tile {
        public final ImageView icon;

        public Tile(ImageView icon) {
            this.icon = icon;
        }
    }

    public ControlPanelLayout(Context context) {
        super(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int screenSize = Make_Other.getMinScreenSize(context);
        gap = screenSize / 30;
        // Side of a one-cell tile. With a 1080 px smaller side, gap is 36 and tileSize is (1080 -
        // 360) / 4 = 180.
        tileSize = (screenSize - gap * 10) / 4;

        viewBg = new View(context);
        viewBg.setBackgroundColor(Color.parseColor("#90000000"));
        // Starts invisible; setOffset and resetState raise its alpha as the panel opens.
        viewBg.setAlpha(0f);
        addView(viewBg, -1, -1);

        statusView = new NetworkStatusView(context);
        statusView.setSpeed(0.5f);
        statusView.setBaseTouchDownResult(new OverlayControllerListener(this));
        LayoutParams statusParams = new LayoutParams(-1, screenSize * 8 / 100);
        statusParams.addRule(ALIGN_PARENT_TOP);
        statusParams.setMargins(gap, gap, gap, 0);
        addView(statusView, statusParams);

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // Clickable, so taps on the tile area between tiles are consumed here and never reach
        // onTouchEvent, which would close the panel.
        content.setClickable(true);
        content.setPadding(gap, gap, gap, gap * 3);
        LayoutParams contentParams = new LayoutParams(-1, -2);
        contentParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(content, contentParams);

        // row 1: connectivity block and music tile, two tiles wide each
        LinearLayout row1 = new LinearLayout(context);
        content.addView(row1, -2, -2);
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setGravity(Gravity.CENTER);
        block.setBackground(Make_Other.createRoundedDrawable(screenSize * 5f / 100f, Color.parseColor("#70000000")));
        // A 2x2 cell block: 2*tileSize + 2*gap square, e.g. 360 + 72 = 432 px.
        row1.addView(block, tileLayoutParams(2, 2));
        ImageView airplane = roundToggle(R.drawable.icon_airplane);
        ImageView data = roundToggle(R.drawable.icon_data);
        ImageView wifi = roundToggle(R.drawable.icon_wifi);
        ImageView bluetooth = roundToggle(R.drawable.icon_bluetooth);
        LinearLayout blockTop = new LinearLayout(context);
        LinearLayout blockBottom = new LinearLayout(context);
        block.addView(blockTop);
        block.addView(blockBottom);
        // Toggles are three quarters of a tile, e.g. 135 px for a 180 px tile.
        int toggleSize = tileSize * 3 / 4;
        for (ImageView toggle : new ImageView[]{airplane, data}) {
            blockTop.addView(toggle, toggleParams(toggleSize));
        }
        for (ImageView toggle : new ImageView[]{wifi, bluetooth}) {
            blockBottom.addView(toggle, toggleParams(toggleSize));
        }
        tiles = new Tile(airplane);
        ImageView hotspot = roundToggle(R.drawable.icon_hotspot);
        // hotspot is made here so ControlColors can tint it together with the block's four
        // toggles, though it is placed in row 2.
        colors = new ControlColors(airplane, data, wifi, bluetooth, hotspot);
        // Airplane, data and hotspot only open a system settings screen and close the panel; Wi-Fi
        // and Bluetooth switch state through bluetoothControl instead.
        airplane.setOnClickListener(new SettingsClick(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
        data.setOnClickListener(new SettingsClick(Settings.ACTION_DATA_ROAMING_SETTINGS));
        hotspot.setOnClickListener(new SettingsClick(Settings.ACTION_WIRELESS_SETTINGS));
        wifi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                bluetoothControl.toggleWifi();
            }
        });
        bluetooth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                bluetoothControl.toggleBluetooth();
            }
        });

        musicView = new MusicControlView(context);
        musicView.setSpeed(1f);
        musicView.setBaseTouchDownResult(new OverlayControllerListener(this));
        musicView.setShowViewBigMusic(new HostRelayout(this));
        row1.addView(musicView, tileLayoutParams(2, 2));

        // row 2: flashlight, screen recording, hotspot and the volume slider
        LinearLayout row2 = new LinearLayout(context);
        content.addView(row2, -2, -2);
        flashViews = new FlashViews(context);
        // Flips the owner's flashlight according to its enabled flag. Custom tile type 1 reuses
        // this listener through performClick.
        flashViews.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                helpers.FlashlightProvider provider = getOwner().flashlightProvider;
                if (provider.enabled) {
                    provider.turnOff();
                } else {
                    provider.turnOn();
                }
            }
        });
        row2.addView(flashViews, tileLayoutParams(1, 1));
        detailPanel = new DetailPanel(context);
        // When DetailPanel runs onAction, the panel closes. Custom tile type 6 reaches this tile
        // through performClick.
        detailPanel.onAction = new Runnable() {
            @Override
            public void run() {
                getOwner().callbacks.onCancel();
            }
        };
        row2.addView(detailPanel, tileLayoutParams(1, 1));
        FrameLayout hotspotTile = new FrameLayout(context);
        hotspotTile.setBackground(Make_Other.createRoundedDrawable(screenSize * 5f / 100f, Color.parseColor("#70000000")));
        hotspotTile.addView(hotspot, new FrameLayout.LayoutParams(toggleSize, toggleSize, Gravity.CENTER));
        row2.addView(hotspotTile, tileLayoutParams(1, 1));
        volumeBar = new VolumeSlider.LevelBar(context);
        volumeBar.setListener(new VolumeSlider.LevelBar.Listener() {
            @Override
            public void onLevel(int progress, boolean touching) {
                // Every progress change, 0..100, is passed to setMusicVolume, whether or not the
                // finger is still down.
                VolumeSlider.setMusicVolume(audioManager, progress);
            }
        });
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starts at the current music volume as a percentage, e.g. 7 of 15 gives 46. A max of 0
        // gives 0 instead of dividing by zero.
        volumeBar.setProgress(max > 0 ? 100 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0);
        row2.addView(volumeBar, tileLayoutParams(1, 1));

        customTiles = new LinearLayout(context);
        customTiles.setOrientation(LinearLayout.VERTICAL);
        content.addView(customTiles, -2, -2);

        mediaView = new MediaView(context);
        container = new RelativeLayout(context);
        container.setBackgroundColor(Color.parseColor("#80000000"));
        // Taps on the dimmed backdrop of the expanded view go to ButtonClickListener.
        container.setOnClickListener(new ButtonClickListener(this));
        // Runs last because it needs customTiles and tileSize, both set above.
        updateLayout();
    }

    public final LinearLayout.LayoutParams tileLayoutParams(int columns, int rows) {
        // Size of a block spanning columns by rows cells. Each extra cell adds a tile plus two
        // gaps, because neighbouring tiles each keep a gap margin. With tileSize 180 and gap 36,
        // (1,1) gives 180 and (2,2) gives 432.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tileSize * columns + gap * (columns - 1) * 2, tileSize * rows + gap * (rows - 1) * 2);
        params.setMargins(gap, gap, gap, gap);
        return params;
    }

    public final LinearLayout.LayoutParams toggleParams(int size) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // Centres two toggles in a two-cell-wide block by splitting the leftover width into four
        // side margins. Example: (360 + 72 - 270) / 4 = 40, so each toggle takes 40 + 135 + 40,
        // and a row fills 430 of 432.
        int margin = (tileSize * 2 + gap * 2 - size * 2) / 4;
        params.setMargins(margin, margin / 2, margin, margin / 2);
        return params;
    }

    public final ImageView roundToggle(int icon) {
        ImageView toggle = new ImageView(getContext());
        toggle.setImageResource(icon);
        // Padding of a sixth of a tile: 30 px on a 180 px tile.
        int padding = tileSize / 6;
        toggle.setPadding(padding, padding, padding, padding);
        return toggle;
    }

    public final BackgroundView getOwner() {
        // Throws ClassCastException if controlListener is not a ControlBinding and
        // NullPointerException if none was set. Every close through onCancel depends on it.
        return ((ControlBinding) controlListener).owner;
    }

    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    public void setUiCallbacks(UiCallbacks uiCallbacks) {
        this.uiCallbacks = uiCallbacks;
    }

    public void setBluetoothControl(BluetoothControl bluetoothControl) {
        this.bluetoothControl = bluetoothControl;
    }

    public final View getViewBg() {
        return viewBg;
    }

    /**
     * Opens a system settings screen and closes the panel.
     */
    public final class SettingsClick implements OnClickListener {
        public final String action;

        public SettingsClick(String action) {
            this.action = action;
        }

        @Override
        public void onClick(View view) {
            startAndClose(new Intent(action));
        }
    }

    public final void startAndClose(Intent intent) {
        // The flag lets startActivity work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Any launch failure, such as no app for the action, is swallowed, and the panel still
            // closes.
            getContext().startActivity(intent);
        } catch (Exception e) {
        }
        getOwner().callbacks.onCancel();
    }

    public final void updateWifi(WifiManager wifiManager) {
        // A null manager counts as off.
        boolean on = wifiManager != null && wifiManager.isWifiEnabled();
        colors.wifi.setTint(Color.parseColor("#3478f6"), on);
        statusView.wifiConnected = on;
    }

    public final void updateBluetooth(BluetoothAdapter bluetoothAdapter) {
        colors.bluetooth.setTint(Color.parseColor("#3478f6"), bluetoothAdapter != null && bluetoothAdapter.isEnabled());
    }

    public final void updateAirplane() {
        // Reads the global airplane flag directly; only 1 means on, and a missing setting counts
        // as off through the default 0.
        boolean on = Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        ControlTints.applyTint(tiles.icon, on, Color.parseColor("#FCD04E"));
        colors.airplane.setTint(Color.parseColor("#FCD04E"), on);
    }

    public final void updateData(boolean on) {
        colors.data.setTint(Color.parseColor("#4cd964"), on);
    }

    /**
     * Removes the custom tiles.
     */
    public final void resetLayout() {
        customTiles.removeAllViews();
    }

    /**
     * Builds the custom tiles from arr_control, four a row: an app's icon opens the app, a
     * built-in type (no package) does its control.
     */
    public final void updateLayout() {
        // The old tiles are removed first so repeated calls don't stack rows.
        customTiles.removeAllViews();
        ArrayList<AppComponentInfo> items = Preferences.getControlItems(getContext());
        // A null list leaves no custom tiles, since the old ones were already removed.
        if (items == null) {
            return;
        }
        String[] labels = getResources().getStringArray(R.array.control_types);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            final AppComponentInfo item = items.get(i);
            // Starts a new row at items 0, 4, 8 and so on, so six items give rows of 4 and 2. Item
            // 0 always creates a row, so row is set before its first use.
            if (i % 4 == 0) {
                row = new LinearLayout(getContext());
                customTiles.addView(row, -2, -2);
            }
            View tile;
            // An item with a package shows that app's icon, or a bundled icon if loading fails; an
            // item without one shows the label of its built-in type.
            if (item.pkg != null) {
                ImageView icon = new ImageView(getContext());
                int padding = tileSize / 5;
                icon.setPadding(padding, padding, padding, padding);
                try {
                    icon.setImageDrawable(getContext().getPackageManager().getApplicationIcon(item.pkg));
                } catch (Exception e) {
                    icon.setImageResource(R.drawable.music_icon);
                }
                tile = icon;
            } else {
                IO_NormalText text = new IO_NormalText(getContext());
                text.setGravity(Gravity.CENTER);
                text.setTextColor(Color.WHITE);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileSize / 6f);
                // type is a 1-based index into control_types. An out-of-range type gets a blank
                // tile that still runs runControl's default.
                if (item.type >= 1 && item.type <= labels.length) {
                    text.setText(labels[item.type - 1]);
                }
                tile = text;
            }
            tile.setBackground(Make_Other.createRoundedDrawable(tileSize * 0.3f, Color.parseColor("#70000000")));
            tile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // item is final, so each listener runs the item its tile was built for.
                    runControl(item);
                }
            });
            row.addView(tile, tileLayoutParams(1, 1));
        }
    }

    public final void runControl(AppComponentInfo item) {
        if (item.pkg != null) {
            Intent intent;
            // With a class name, that exact activity is launched. Otherwise the package's launch
            // intent is used, and a package without one does nothing and leaves the panel open.
            if (item.className != null) {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName(item.pkg, item.className));
            } else {
                intent = getContext().getPackageManager().getLaunchIntentForPackage(item.pkg);
            }
            if (intent != null) {
                startAndClose(intent);
            }
            return;
        }
        // Types 1 and 6 click the flashlight and detail tiles. Types 2 to 5 and 7 to 9 launch the
        // camera, alarms, timers, calculator or a settings screen and close the panel. Any other
        // value, including 0, opens the main settings.
        switch (item.type) {
            case 1:
                flashViews.performClick();
                return;
            case 2:
                startAndClose(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
                return;
            case 3:
                startAndClose(new Intent(AlarmClock.ACTION_SHOW_ALARMS));
                return;
            case 4:
                startAndClose(new Intent(AlarmClock.ACTION_SHOW_TIMERS));
                return;
            case 5:
                startAndClose(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
                return;
            case 6:
                detailPanel.performClick();
                return;
            case 7:
                startAndClose(new Intent(Settings.ACTION_WIFI_SETTINGS));
                return;
            case 8:
                startAndClose(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                return;
            case 9:
                startAndClose(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
                return;
            default:
                startAndClose(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Follows the opening swipe: offset is how far the finger has moved up. The tiles rise with
     * it and the background darkens; each overlay tile lags by its own speed.
     */
    public final void setOffset(float offset) {
        // A new drag stops any close in progress: dimmed is cleared and running animations are
        // cancelled before positions are set by hand.
        dimmed = false;
        content.animate().cancel();
        viewBg.animate().cancel();
        // Before layout the content height is 0, so the screen height is used instead.
        float height = content.getHeight() > 0 ? content.getHeight() : getResources().getDisplayMetrics().heightPixels;
        content.setAlpha(1f);
        // The tiles sit height - offset below their rest place and never above it. With height 900
        // and offset 300, they are 600 px down and the backdrop is at alpha 1/3.
        content.setTranslationY(Math.max(0f, height - offset));
        viewBg.setAlpha(Math.min(1f, offset / height));
        // Each overlay gets the raw offset and applies its own speed: 1 for music, 0.5 for status,
        // as set in the constructor.
        musicView.updateDrag(offset);
        statusView.updateDrag(offset);
    }

    /**
     * Opens fully: every part eases to its rest place.
     */
    public final void resetState() {
        content.animate().translationY(0f).alpha(1f).setDuration(300L).start();
        viewBg.animate().alpha(1f).setDuration(300L).start();
        // Resets each overlay's shown and dismissing flags as well as its transform, so one that
        // was hidden or mid-drag comes back whole.
        for (OverlayView overlay : new OverlayView[]{musicView, statusView}) {
            overlay.shown = true;
            overlay.dismissing = false;
            overlay.animate().translationY(0f).alpha(1f).scaleX(1f).scaleY(1f).setDuration(300L).start();
        }
    }

    /**
     * true slides the tiles away for closing; false brings them back.
     */
    public final void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        if (dimmed) {
            float height = content.getHeight() > 0 ? content.getHeight() : getResources().getDisplayMetrics().heightPixels;
            // Moves the tiles down by their full height over 400 ms; the backdrop's alpha is not
            // changed here.
            content.animate().translationY(height).setDuration(400L).start();
            musicView.hide();
            statusView.hide();
        } else {
            // Puts the tiles back at once, without animation.
            content.setTranslationY(0f);
        }
    }

    /**
     * Closes the expanded view, if one is shown.
     */
    public final void collapse() {
        // Acts only when the container is a direct child of this layout.
        if (container.getParent() == this) {
            container.animate().alpha(0f).setDuration(250L).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // When the fade ends, it posts a PostedRemoval of kind 0 to this view's queue
                    // instead of changing the tree inside the animation callback.
                    post(new PostedRemoval(ControlPanelLayout.this, 0));
                }
            }).start();
        }
    }

    /**
     * Readies the expanded view (the music card) for HostRelayout.
     */
    public final void prepareLayout() {
        // Detaches container and mediaView from any earlier parent so they can be added again.
        // Adding a view that still has a parent throws IllegalStateException.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        if (mediaView.getParent() != null) {
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
        }
        contentView = mediaView;
        // The container starts transparent; refreshLayout then fades it in and grows the card from
        // 0.8 to full scale over 250 ms.
        container.setAlpha(0f);
    }

    public final void refreshLayout() {
        container.animate().alpha(1f).setDuration(250L).start();
        mediaView.setScaleX(0.8f);
        mediaView.setScaleY(0.8f);
        mediaView.animate().scaleX(1f).scaleY(1f).setDuration(250L).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared before dispatch, so a non-null value afterwards means an overlay claimed
                // this down.
                activeOverlay = null;
                boolean handled = super.dispatchTouchEvent(event);
                if (activeOverlay != null) {
                    handler.postDelayed(longPress, 500L);
                }
                // Always true, so this layout keeps receiving the rest of the gesture even when no
                // child took the down.
                return handled || true;
            case MotionEvent.ACTION_UP:
                // The long press is cancelled first so it can't fire after the finger lifts.
                handler.removeCallbacks(longPress);
                boolean result = super.dispatchTouchEvent(event);
                if (activeOverlay != null) {
                    OverlayView overlay = activeOverlay;
                    activeOverlay = null;
                    // activeOverlay is already null when the overlay's onReset runs.
                    overlay.onReset();
                }
                return result || true;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                activeOverlay = null;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Touches no tile took: a tap or a swipe down closes the panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            // Closes on a tap, meaning a move under 30 px either way. It also closes on a downward
            // swipe longer than a fifth of the smaller screen side, e.g. 216 px at 1080. Upward
            // swipes and downward drags between those bounds keep the panel open.
            if (Math.abs(dy) < 30 || dy > Make_Other.getMinScreenSize(getContext()) / 5f) {
                getOwner().callbacks.onCancel();
            }
        }
        // Returns true for every action so the up that follows a down is still delivered here.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up but acts only on up. The first back closes the
        // expanded view if one is shown; otherwise back closes the panel.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (container.getParent() == this) {
                    collapse();
                } else {
                    getOwner().callbacks.onCancel();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
