/*
 * Runs an accessibility service that hosts two overlay surfaces: a lock-screen and notification
 * panel (LockScreenController) and a control panel (BackgroundView). It follows one media session
 * through activeController, and it pushes that session's metadata and playback state into both
 * panels while the screen is on. If the screen is off, it remembers that metadata is pending and
 * replays it on the next screen-on. Other parts of the app send commands as start intents carrying
 * an int "data_id_notification", and onStartCommand dispatches on that int. onCreate sets up the
 * handler, the receiver and the observer; onServiceConnected builds the panels and the session
 * manager; onDestroy tears all of these down.
 */
package com.jaltaren.customnotification.AppAllService;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import actions.WallpaperTask;

import app.model.AppInfo;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import app.widgetui.ControlPanelLayout;

import app.controls.BackgroundView;
import app.controls.FlashStateCallback;
import app.controls.LockScreenController;
import app.controls.MediaSessionsListener;

import details.DetailPanel;

import utils.AppInfoHelper;
import utils.DeviceUtils;
import helpers.FlashlightProvider;

import com.google.gson.Gson;

import app.musiccontrol.MediaView;
import app.musiccontrol.MusicControlView;

import notification.ui.ActionListener;
import notification.ui.NotificationContainer;
import notification.ui.TimestampComparator;

import app.notification.NotifGroup;
import app.notification.NotifInfo;

import app.controlcenter2.MediaPanel;
import app.controlcenter2.NotificationGroup;
import app.controlcenter2.NotificationItemView;
import app.controlcenter2.ProgressSlider;

import sliders.ControlSlider;
import sliders.VolumeSlider;

import app.tasks.ControlUpdateTask;

import text.MarqueeTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Service_Control extends AccessibilityService {
    /**
     * Assigned 0 in the static initializer at the end of the class.
     */
    public static final int defaultAction;
    /**
     * The session whose transport controls the panel buttons drive. The media callback, the screen
     * receiver and both update methods read it, and it is cleared when its session is destroyed or
     * the service is destroyed.
     */
    public MediaController activeController;
    /**
     * The last non-empty controller list given to updateSessions. An empty or null list leaves the
     * previous value in place.
     */
    public List<MediaController> activeSessions;

    /**
     * Registered with the session manager in onServiceConnected and removed in onDestroy.
     */
    public final MediaSessionsListener sessionsListener = new MediaSessionsListener(this);
    /**
     * Handed to both panels in onServiceConnected, so that their play, previous, next and seek
     * buttons all go through activeController here.
     */
    public final ActionListener actionListener = new ActionListener() {
        @Override
        public final void onAction(String action) {
            // Taps made before any session is active, or while the session reports no playback
            // state, are ignored.
            if (activeController != null) {
                if (activeController.getPlaybackState() == null) {
                    return;
                }

                // "data_play" toggles playback. Only STATE_PLAYING leads to pause; paused,
                // stopped, buffering and every other state lead to play.
                if (action.equals("data_play")) {
                    if (activeController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                        activeController.getTransportControls().pause();
                    } else {
                        activeController.getTransportControls().play();
                    }
                } else if (action.equals("data_pre")) {
                    activeController.getTransportControls().skipToPrevious();
                } else {
                    activeController.getTransportControls().skipToNext();
                }
            }
        }

        @Override
        public final void onSeekTo(long position) {
            if (activeController != null) {
                // The position is passed straight to the session's seekTo, which takes
                // milliseconds.
                activeController.getTransportControls().seekTo(position);
            }
        }
    };
    public ScreenReceiver screenReceiver;

    /**
     * Reposted with a 200 ms delay each time the configuration changes, so a burst of changes
     * leads to a single wallpaper reload.
     */
    public final WallpaperTask wallpaperRunnable = new WallpaperTask(this, 2);
    /**
     * Set true in onCreate and cleared on the first onServiceConnected. This way the one-time lock
     * panel refresh happens only on the first connection of this service instance.
     */
    public boolean firstConnect;
    /**
     * Created in onCreate on the service's main thread. The progress, screen and wallpaper tasks
     * are all posted through it.
     */
    public Handler mainHandler;

    private static final int UPDATE_UI_MS = 1000;

    /**
     * Rescheduled by updateSessions so that it runs one second after the most recent session list
     * arrives.
     */
    public final ControlUpdateTask progressRunnable = new ControlUpdateTask(this, 1);

    /**
     * Accepts a new session list only while at least one panel is active. The task is removed
     * before it is reposted, so three calls within 300 ms end in a single run, 1000 ms after the
     * third call.
     */
    public final void updateSessions(List<MediaController> controllers) {
        if (isNotificationActive() || isMediaPanelActive()) {
            if (controllers != null && controllers.size() != 0) {
                activeSessions = controllers;
                mainHandler.removeCallbacks(progressRunnable);
                mainHandler.postDelayed(progressRunnable, UPDATE_UI_MS);
            }
        }
    }

    /**
     * Registered on activeController, and it is unregistered from the controller when the session
     * dies or the service is destroyed.
     */
    public final MediaController.Callback mediaCallback = new MediaController.Callback() {

        @Override
        public final void onMetadataChanged(MediaMetadata metadata) {
            super.onMetadataChanged(metadata);
            // This gate requires only the notification panel; updateMetadata then decides for
            // itself which panels to update.
            if (metadata != null && activeController != null && isNotificationActive()) {
                updateMetadata(metadata);
            }
        }

        @Override
        public final void onPlaybackStateChanged(PlaybackState state) {
            super.onPlaybackStateChanged(state);
            if (state != null && activeController != null && isNotificationActive()) {
                updatePlaybackState(state);
                // When playback switches to playing while the screen is on, the screen task runs
                // at once. Removing it first keeps at most one copy queued.
                if (screenOn && state.getState() == PlaybackState.STATE_PLAYING) {
                    mainHandler.removeCallbacks(screenRunnable);
                    mainHandler.post(screenRunnable);
                }
            }
        }

        @Override
        public final void onSessionDestroyed() {
            super.onSessionDestroyed();
            // The controller is unregistered and cleared so that later callbacks and taps no-op.
            // The media card is then hidden and the control panel titles are reset to "unknown".
            if (activeController != null) {
                activeController.unregisterCallback(mediaCallback);
                activeController = null;
                if (isNotificationActive()) {
                    View mediaCard = notificationPanel.notificationView.getViewNotification().notificationView;
                    if (mediaCard.getVisibility() == View.VISIBLE) {
                        mediaCard.setVisibility(View.GONE);
                    }
                }
                if (isMediaPanelActive()) {
                    MusicControlView musicView = mediaPanel.panelLayout.musicView;
                    musicView.subtitleText.setText(R.string.unknown);
                    musicView.titleText.setText(R.string.unknown);
                }
            }
        }
    };

    public VolumeObserver volumeObserver;
    public BackgroundView mediaPanel;
    public FlashlightProvider flashlightProvider;
    /**
     * True when the last metadata could not reach the notification panel, because that panel was
     * inactive or the screen was off. The SCREEN_ON branch of the receiver replays the current
     * metadata when this is set.
     */
    public boolean metadataPending;

    /**
     * Shows the metadata of the active session in the open panels.
     */
    public final void updateMetadata(MediaMetadata metadata) {
        boolean mediaPanelActive = isMediaPanelActive();
        Integer musicIcon = R.drawable.music_icon;
        // Title and artist are read twice here. The first pair feeds musicView, which falls back
        // to "unknown". The second pair feeds the media view, which keeps its previous text when a
        // value is null.
        if (mediaPanelActive && screenOn) {
            ControlPanelLayout panelLayout = mediaPanel.panelLayout;
            MediaController controller = activeController;

            MusicControlView musicView = panelLayout.musicView;
            String titleStr = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            String artistStr = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            IO_BoldText titleText = musicView.titleText;
            if (titleStr != null) {
                titleText.setText(titleStr);
                // Selecting the text view is what lets a marquee-style label start scrolling.
                titleText.setSelected(true);
            } else titleText.setText(R.string.unknown);
            IO_NormalText subtitleText = musicView.subtitleText;
            if (artistStr != null) {
                subtitleText.setText(artistStr);
                subtitleText.setSelected(true);
            } else subtitleText.setText(R.string.unknown);

            MediaView view = panelLayout.mediaView;
            // appInfo may be null, for example when the package is not resolvable. The else branch
            // below then shows the app's own name and the music icon.
            AppInfo appInfo = AppInfoHelper.getAppInfo(view.getContext(), controller.getPackageName());

            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
            long progress = 0;
            // The progress stays 0 when the session reports no playback state.
            if (controller.getPlaybackState() != null) {
                progress = controller.getPlaybackState().getPosition();
            }
            int volMax = controller.getPlaybackInfo().getMaxVolume();
            int volume = controller.getPlaybackInfo().getCurrentVolume();
            Bitmap artworkBitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
            // Dedicated album art is preferred, with the general artwork key as the fallback.
            if (artworkBitmap == null) {
                artworkBitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
            }

            // sizes are percentages of the screen width
            float screenWidth = Make_Other.getScreenWidth(view.getContext());
            // On a 1080 px wide screen, this gives an iconSize of 46 (from 46.44). The artwork
            // size is then 288 (from 288.36), and the corner radius is 46*42/180 = 10 by integer
            // division.
            int iconSize = (int) (screenWidth * 4.3F / 100.0F);
            ImageView albumArt = view.albumArt;
            if (artworkBitmap != null) {
                // A transparent background replaces the rounded placeholder backing that the
                // no-artwork branch sets.
                albumArt.setBackgroundColor(0);
                int artSize = (int) (screenWidth * 26.7F / 100.0F);
                Glide.with(albumArt).load(artworkBitmap)
                        .apply(new RequestOptions().override(artSize, artSize)
                                .transform(new CenterCrop(), new RoundedCorners(iconSize * 42 / 180)))
                        .into(albumArt);
            } else {
                albumArt.setImageResource(R.drawable.ic_noalbum);
                albumArt.setBackground(Make_Other.createRoundedDrawable(iconSize, Color.parseColor("#70000000")));
            }
            TextView appName = view.appName;
            ImageView appIcon = view.appIcon;
            if (appInfo != null) {
                appName.setText(appInfo.label);
                Make_Other.setIconImage(appIcon, appInfo, iconSize);
            } else {
                appName.setText(R.string.app_name);
                Glide.with(appIcon).load(musicIcon)
                        .apply(new RequestOptions().override(iconSize, iconSize)
                                .transform(new CenterCrop(), new RoundedCorners(iconSize * 42 / 180)))
                        .into(appIcon);
            }
            if (title != null) {
                IO_NormalText mediaTitle = view.titleText;
                mediaTitle.setText(title);
                mediaTitle.setSelected(true);
            }
            if (artist != null) {
                MarqueeTextView artistText = view.artistText;
                artistText.setText(artist);
                artistText.setSelected(true);
            }
            ControlSlider progressSlider = view.progressSlider;
            // Duration and position share the unit reported by the session (milliseconds), so the
            // slider maximum and progress stay comparable.
            progressSlider.setMax(duration);
            progressSlider.setCcprogress(progress);
            ControlSlider volumeSlider = view.volumeSlider;
            volumeSlider.setMax(volMax);
            volumeSlider.setCcprogress(volume);
            // Called after both sliders are set, so that the derived views refresh from the new
            // values.
            view.updateViews();
        }

        if (isNotificationActive() && screenOn) {
            // Cleared before the update; the pending flag is only set again on a later call that
            // skips this block.
            metadataPending = false;
            NotificationContainer container = notificationPanel.notificationView.getViewNotification();
            MediaController controller = activeController;
            MediaPanel panel = container.notificationView;

            AppInfo appInfo = AppInfoHelper.getAppInfo(panel.getContext(), controller.getPackageName());

            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
            long progress = 0;
            if (controller.getPlaybackState() != null) {
                progress = controller.getPlaybackState().getPosition();
            }
            int volMax = controller.getPlaybackInfo().getMaxVolume();
            int volume = controller.getPlaybackInfo().getCurrentVolume();

            Bitmap artworkBitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
            if (artworkBitmap == null) {
                artworkBitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
            }

            // Uses the same percentage sizing as the control panel block above, measured against
            // this panel's context.
            float screenWidth = Make_Other.getScreenWidth(panel.getContext());
            int iconSize = (int) (4.3F * screenWidth / 100.0F);
            ImageView albumArt = panel.artwork;
            if (artworkBitmap != null) {
                albumArt.setBackgroundColor(0);
                int artSize = (int) (screenWidth * 26.7F / 100.0F);
                Glide.with(albumArt).load(artworkBitmap)
                        .apply(new RequestOptions().override(artSize, artSize)
                                .transform(new CenterCrop(), new RoundedCorners(iconSize * 42 / 180)))
                        .into(albumArt);
            } else {
                albumArt.setImageResource(R.drawable.ic_noalbum);
                albumArt.setBackground(Make_Other.createRoundedDrawable(iconSize, Color.parseColor("#70000000")));
            }
            TextView appName = panel.titleText;
            ImageView appIcon = panel.artworkBadge;
            if (appInfo != null) {
                appName.setText(appInfo.label);
                Make_Other.setIconImage(appIcon, appInfo, iconSize);
            } else {
                appName.setText(R.string.app_name);
                Glide.with(appIcon).load(musicIcon)
                        .apply(new RequestOptions().override(iconSize, iconSize)
                                .transform(new CenterCrop(), new RoundedCorners(iconSize * 42 / 180)))
                        .into(appIcon);
            }
            if (title != null) {
                IO_NormalText titleText = panel.subtitleText;
                titleText.setText(title);
                titleText.setSelected(true);
            }
            if (artist != null) {
                TextView artistText = panel.albumText;
                artistText.setText(artist);
                artistText.setSelected(true);
            }
            ProgressSlider progressSlider = panel.seekBar;
            progressSlider.setMax(duration);
            progressSlider.setProgress(progress);
            ProgressSlider volumeSlider = panel.volumeBar;
            volumeSlider.setMax(volMax);
            volumeSlider.setProgress(volume);
            panel.updateTimeLabels();
            // This re-shows the media card that onSessionDestroyed or the screen-on path hid with
            // GONE.
            if (panel.getVisibility() == View.GONE) {
                panel.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Reached whenever the notification panel was inactive or the screen was off. The next
        // SCREEN_ON will call updateMetadata again with the controller's current metadata.
        metadataPending = true;
    }

    /**
     * Updates the play button, position and volume shown in the open panels.
     */
    public final void updatePlaybackState(PlaybackState state) {
        if (isNotificationActive() && screenOn) {
            NotificationContainer container = notificationPanel.notificationView.getViewNotification();
            // Volume is taken from the session's playback info, not from the device stream. The
            // VolumeObserver uses the music stream instead.
            int volume = activeController.getPlaybackInfo().getCurrentVolume();
            MediaPanel panel = container.notificationView;
            int playbackState = state.getState();
            long position = state.getPosition();
            if (panel.playbackState != playbackState) {
                ImageView playButton = panel.playButton;
                if (playbackState == PlaybackState.STATE_PLAYING) {
                    playButton.setImageResource(R.drawable.iconpause);
                } else {
                    playButton.setImageResource(R.drawable.iconplay);
                }
                panel.playbackState = playbackState;
            }
            // The int volume is widened to long so it can be compared with the slider's long
            // progress.
            long volumeLevel = volume;
            ProgressSlider volumeSlider = panel.volumeBar;
            if (volumeSlider.getProgress() != volumeLevel) {
                volumeSlider.setProgress(volumeLevel);
            }
            panel.seekBar.setProgress(position);
            panel.updateTimeLabels();
            if (panel.getVisibility() == View.GONE) {
                panel.setVisibility(View.VISIBLE);
            }
        }
        // The control panel holds two views that have separate play buttons and separate cached
        // states. Both are kept in step from the same PlaybackState.
        if (isMediaPanelActive() && screenOn) {
            ControlPanelLayout panel = mediaPanel.panelLayout;
            int volume = activeController.getPlaybackInfo().getCurrentVolume();

            MusicControlView musicView = panel.musicView;
            int musicState = state.getState();
            if (musicView.playbackState != musicState) {
                ImageView playButton = musicView.playButton;
                if (musicState == PlaybackState.STATE_PLAYING) {
                    playButton.setImageResource(R.drawable.iconpause);
                } else {
                    playButton.setImageResource(R.drawable.iconplay);
                }
                musicView.playbackState = musicState;
            }

            MediaView mediaView = panel.mediaView;
            int mediaState = state.getState();
            long position = state.getPosition();
            if (mediaView.playbackState != mediaState) {
                ImageView playButton = mediaView.playButton;
                if (mediaState == PlaybackState.STATE_PLAYING) {
                    playButton.setImageResource(R.drawable.iconpause);
                } else {
                    playButton.setImageResource(R.drawable.iconplay);
                }
                mediaView.playbackState = mediaState;
            }

            long volumeLevel = volume;
            ControlSlider volumeSlider = mediaView.volumeSlider;
            if (volumeSlider.getCcprogress() != volumeLevel) {
                volumeSlider.setCcprogress(volumeLevel);
            }
            mediaView.progressSlider.setCcprogress(position);
            // Called after the sliders change so that dependent labels follow the new position and
            // volume.
            mediaView.updateViews();
        }
    }

    /**
     * Posted immediately when playback starts with the screen on, or when the screen turns on
     * during playback.
     */
    public final ControlUpdateTask screenRunnable = new ControlUpdateTask(this, 2);

    public LockScreenController notificationPanel;
    public MediaSessionManager sessionManager;
    /**
     * Starts true in onCreate, and the ScreenReceiver keeps it current. Both update methods skip
     * their work while it is false.
     */
    public boolean screenOn;

    /**
     * Reads the theme preference once and applies it to the media card, the clear-all button and
     * every item of every notification group. It does nothing until onServiceConnected has created
     * the notification panel.
     */
    public final void applyTheme() {
        if (notificationPanel != null) {
            NotificationContainer container = notificationPanel.notificationView.notificationContainer;
            boolean isNightTheme = Preferences.isThemeLauncher(container.getContext());
            container.notificationView.setTheme(isNightTheme);

            container.clearAllView.clearButton.applyTheme(isNightTheme);

            for (NotificationGroup group : container.notifications) {
                for (NotificationItemView item : group.items) {
                    item.applyTheme(isNightTheme);
                }
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Both flags are set before any receiver can fire, so the first events see a
        // connected-state default of screen on.
        firstConnect = true;
        screenOn = true;
        // One flashlight provider is shared by both panels once they are created in
        // onServiceConnected.
        flashlightProvider = new FlashlightProvider(this, new FlashStateCallback(this));

        screenReceiver = new ScreenReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SET_WALLPAPER);
        screenFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        screenFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        // From API 34 a receiver that also takes non-system actions (SET_WALLPAPER) must say
        // whether it is exported.
        ContextCompat.registerReceiver(this, screenReceiver, screenFilter, ContextCompat.RECEIVER_EXPORTED);
        mainHandler = new Handler();

        volumeObserver = new VolumeObserver();
        // Observes all of Settings.System, with descendants included. Every change there makes
        // VolumeObserver re-read the music stream volume.
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }

    @Override
    public final void onDestroy() {
        // The session listener and callback are detached first so that no media event reaches a
        // panel while it is being torn down.
        if (sessionManager != null) {
            sessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
            sessionManager = null;
            if (activeController != null) {
                activeController.unregisterCallback(mediaCallback);
                activeController = null;
            }
        }
        // Matches the registration in onCreate; the content observer is released next.
        unregisterReceiver(screenReceiver);
        getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);

        if (mediaPanel != null) {
            // In each removal below, the added flag is cleared before removeView, and any
            // exception is swallowed. A failed removal therefore neither stops the rest of the
            // teardown nor leaves the flag set.
            mediaPanel.context.unregisterReceiver(mediaPanel.receiver);
            mediaPanel.release();
            if (mediaPanel.panelAdded) {
                mediaPanel.panelAdded = false;
                try {
                    mediaPanel.windowManager.removeView(mediaPanel.panelView);
                } catch (Exception e) {
                }
            }
            if (mediaPanel.sessionActive) {
                mediaPanel.sessionWatcher.stop();
            }
            if (mediaPanel.volumeSliderAdded) {
                mediaPanel.volumeSliderAdded = false;
                try {
                    mediaPanel.windowManager.removeView(mediaPanel.volumeSlider);
                } catch (Exception e) {
                }
            }
            mediaPanel = null;
        }
        if (notificationPanel != null) {
            // The panel is hidden before its touch overlay is detached and the reference is
            // dropped.
            notificationPanel.hide();
            if (notificationPanel.touchAttached) {
                notificationPanel.touchAttached = false;
                try {
                    notificationPanel.windowManager.removeView(notificationPanel.touchView);
                } catch (Exception e) {
                }
            }
            notificationPanel = null;
        }
        super.onDestroy();
    }

    /**
     * Volume keys are intercepted only while the control panel is active and the "volume_effect"
     * preference is on, which is the default. Up and down adjust the music stream on ACTION_DOWN
     * only. Both their down and up events are consumed, so the press yields one step and the
     * system does not also handle it.
     */
    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        if (isMediaPanelActive() && getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("volume_effect", true)) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((AudioManager) getSystemService(AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_VIBRATE);
                    mediaPanel.refreshVolume();
                }
                return true;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((AudioManager) getSystemService(AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_VIBRATE);
                    mediaPanel.refreshVolume();
                }
                return true;
            }
            // Back, recents and home go through to the default handling. Every other key is
            // consumed while the control panel is active.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_APP_SWITCH || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                return super.onKeyEvent(event);
            }
            return true;
        }
        // When the panel is inactive or the preference is off, every key is passed on untouched.
        return false;
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public final void onInterrupt() {
    }

    /**
     * New panels are built on every connection. The session manager, however, is set up only when
     * none exists yet.
     */
    @Override
    public final void onServiceConnected() {
        super.onServiceConnected();

        notificationPanel = new LockScreenController(this, actionListener);
        notificationPanel.notificationView.setFlashlightProvider(flashlightProvider);
        mediaPanel = new BackgroundView(this, actionListener, flashlightProvider);
        if (sessionManager == null) {
            sessionManager = (MediaSessionManager) getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
            ComponentName listenerComponent = new ComponentName(getApplicationContext(), Service_Notification.class);
            try {
                // The current sessions are pushed before the change listener is added.
                // getActiveSessions needs the given notification listener component to be enabled
                // and throws otherwise. In that case the manager is reset to null so that a later
                // connection retries.
                updateSessions(sessionManager.getActiveSessions(listenerComponent));
                sessionManager.addOnActiveSessionsChangedListener(sessionsListener, listenerComponent);
            } catch (Exception e) {
                sessionManager = null;
            }
        }

        // On the first connection only, the lock panel is refreshed, and only when the lock screen
        // is enabled and a non-empty password is stored.
        if (firstConnect) {
            firstConnect = false;
            if (Preferences.isLockscreenEnabled(this)) {
                String password = Preferences.getPassword(this);
                if (!password.isEmpty()) {
                    notificationPanel.refresh();
                }
            }
        }
    }

    /**
     * Re-reads the permission and the preference on each call, so toggling the setting changes
     * behaviour at the next event without a restart.
     */
    public final boolean isMediaPanelActive() {
        return mediaPanel != null && DeviceUtils.isPermissionGranted(this) && Preferences.isControlCenterEnabled(this);
    }

    /**
     * True when the panel exists, permission is granted, and either the lock screen or the
     * notification panel is enabled.
     */
    public final boolean isNotificationActive() {
        return notificationPanel != null && DeviceUtils.isPermissionGranted(this)
                && (Preferences.isLockscreenEnabled(this) || Preferences.isNotificationEnabled(this));
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no command and goes straight to the default handling.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        }
        // A missing extra yields -1, which matches no case, so such an intent only reaches super.
        switch (intent.getIntExtra("data_id_notification", -1)) {
            case 3:
                // Command 3 replaces the whole notification list with JSON-decoded groups.
                if (isNotificationActive()) {
                    String data = intent.getStringExtra("data_service");
                    if (data != null && !data.isEmpty()) {
                        // parse data infos
                        ArrayList<NotifGroup> infos = new Gson().fromJson(data,
                                new TypeToken<ArrayList<NotifGroup>>() {
                                }.getType());
                        if (infos != null) {
                            NotificationContainer container = notificationPanel.notificationView.getViewNotification();
                            ArrayList<NotificationGroup> groups = container.notifications;
                            LinearLayout groupLayout = container.listContainer;
                            // Both the group list and the views are cleared before the rebuild, so
                            // groups absent from the new data disappear.
                            groups.clear();
                            groupLayout.removeAllViews();
                            Iterator<NotifGroup> iterator = infos.iterator();
                            while (iterator.hasNext()) {
                                NotifGroup info = iterator.next();
                                ArrayList<NotifInfo> items = info.infos;
                                // Groups with a null or empty info list are dropped. Each
                                // remaining group is prepared with the package of its first
                                // notification and appended in JSON order.
                                if (items != null && items.size() > 0) {
                                    info.prepare(container.getContext(), items.get(0).packageName);
                                    groups.add(new NotificationGroup(groupLayout, info, container.notificationResult, container.scrollView));
                                }
                            }
                            container.updateClearAllVisibility();
                        }
                    }
                }
                break;
            case 5:
                // Command 5 broadcasts an update request only when the lock screen is enabled.
                if (Preferences.isLockscreenEnabled(this)) {
                    sendUpdateBroadcast();
                }
                break;
            case 7:
                if (notificationPanel != null) {
                    // Command 7 shifts the panel up by the full screen height before showing it.
                    // With a 2400 px screen, the translation is -2400.
                    float moveDown = -notificationPanel.screenHeight;
                    notificationPanel.notificationView.setTranslationY(moveDown);
                    notificationPanel.show();
                    notificationPanel.gestureListener.unlock();
                }
                break;
            case 8:
                if (notificationPanel != null) {
                    // Command 8 passes the stored password's length to the panel; for example, a
                    // four-character password gives 4.
                    int size = Preferences.getPassword(this).length();
                    notificationPanel.notificationView.setPassSize(size);
                }
                break;
            case 9:
                // Command 9 attaches or detaches the touch overlay to match the notification
                // preference. The flag is set before addView and reset if addView throws, so it
                // tracks whether the view is really attached.
                if (!Preferences.isNotificationEnabled(this)) {
                    if (notificationPanel != null && notificationPanel.touchAttached) {
                        notificationPanel.touchAttached = false;
                        try {
                            notificationPanel.windowManager.removeView(notificationPanel.touchView);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    if (notificationPanel != null && !notificationPanel.touchAttached) {
                        notificationPanel.touchAttached = true;
                        try {
                            notificationPanel.windowManager.addView(notificationPanel.touchView, notificationPanel.touchParams);
                        } catch (Exception e) {
                            notificationPanel.touchAttached = false;
                        }
                    }
                    // An update request follows only when the overlay is enabled, even if it was
                    // already attached.
                    sendUpdateBroadcast();
                }
                break;
            case 10:
                if (notificationPanel != null) {
                    // Command 10 resizes both panels; each one is skipped if it does not exist.
                    notificationPanel.updateSize();
                }
                if (mediaPanel != null) {
                    mediaPanel.updateLayout();
                }
                break;
            case 11:
                // Disabling removes the control panel window, stops its session watcher and lets
                // the night-shift tint fade out (night_shift is cleared). Enabling only re-adds the window.
                if (!Preferences.isControlCenterEnabled(this)) {
                    if (mediaPanel != null) {
                        if (mediaPanel.panelAdded) {
                            mediaPanel.panelAdded = false;
                            try {
                                mediaPanel.windowManager.removeView(mediaPanel.panelView);
                            } catch (Exception e) {
                            }
                        }
                        if (mediaPanel.sessionActive) {
                            mediaPanel.sessionWatcher.stop();
                        }
                        mediaPanel.refresh();
                    }
                } else if (mediaPanel != null) {
                    // The same pattern is used here: the flag goes up before addView and back down
                    // if adding fails.
                    if (!mediaPanel.panelAdded) {
                        mediaPanel.panelAdded = true;
                        try {
                            mediaPanel.windowManager.addView(mediaPanel.panelView, mediaPanel.layoutParams);
                        } catch (Exception e) {
                            mediaPanel.panelAdded = false;
                        }
                    }
                }
                break;
            case 12: {
                String data = intent.getStringExtra("data_service");
                String pkgName = intent.getStringExtra("data_pkg");
                // Command 12 updates the notifications of a single package from a JSON list; an
                // empty list removes that package's group.
                if (data != null && !data.isEmpty()) {
                    // parse data infos
                    ArrayList<NotifInfo> notifications = new Gson().fromJson(data,
                            new TypeToken<ArrayList<NotifInfo>>() {
                            }.getType());
                    if (notifications != null && notificationPanel != null) {
                        NotificationContainer container = notificationPanel.notificationView.getViewNotification();
                        loadNotifications(container, notifications, pkgName);
                        break;
                    }
                }
                // nothing was loaded: continue with the control panel refresh below
            }
            case 13:
                if (mediaPanel != null) {
                    // Command 13 refreshes the control panel, and case 12 also falls into it when
                    // nothing was loaded.
                    mediaPanel.refresh();
                }
                break;
            case 14:
                if (mediaPanel != null) {
                    ControlPanelLayout panel = mediaPanel.panelLayout;
                    // Command 14 resets the layout before rebuilding it, so the rebuild starts
                    // from the default arrangement.
                    panel.resetLayout();
                    panel.updateLayout();
                }
                break;
            case 15:
                if (mediaPanel != null) {
                    DetailPanel detailPanel = mediaPanel.panelLayout.detailPanel;
                    // The detail panel can be absent, so it is checked separately from the control
                    // panel.
                    if (detailPanel != null) {
                        detailPanel.refresh();
                    }
                }
                break;
            case 16:
                if (mediaPanel != null) {
                    mediaPanel.loadWallpaper();
                }
                break;
            case 17:
                if (notificationPanel != null) {
                    notificationPanel.loadWallpaper();
                }
                break;
            case 18:
                // Command 18 re-applies the theme setting to the notification panel.
                applyTheme();
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Replaces one package's notifications inside an already built list. The package's old item
     * views are removed first. If no group exists, a new one is created and the list is sorted by
     * timestamp. If the new list is empty, the group is dropped. Otherwise, the items are
     * reinserted before the first listed group of another package that is older than the newest
     * notification.
     */
    private void loadNotifications(NotificationContainer container, ArrayList<NotifInfo> notifications, String pkgName) {
        NotificationGroup group = null;
        for (NotificationGroup existing : container.notifications) {
            if (pkgName.equals(existing.group.app.packageName)) {
                // remove all item views of the matching group
                for (NotificationItemView itemView : existing.items) {
                    ViewGroup parent = existing.parent;
                    // Only views still attached to the parent are removed, so items already
                    // detached are skipped.
                    if (parent.indexOfChild(itemView) != -1) {
                        parent.removeView(itemView);
                    }
                }
                group = existing;
                break;
            }
        }

        if (group == null) {
            // A package with no existing group and no notifications leaves the list unchanged.
            if (notifications.size() != 0) {
                // create notif item
                NotifGroup newGroup = new NotifGroup(notifications);
                newGroup.prepare(container.getContext(), pkgName);
                container.notifications.add(new NotificationGroup(container.listContainer, newGroup, container.notificationResult, container.scrollView, 0));
                // Only new groups trigger this sort; an updated group keeps its place in the list.
                Collections.sort(container.notifications, TimestampComparator.INSTANCE);
                container.updateClearAllVisibility();
            }
            return;
        }

        if (notifications.size() == 0) {
            // The group's item views were already detached by the loop above, so dropping it from
            // the list is enough.
            container.notifications.remove(group);
            container.updateClearAllVisibility();
            return;
        }
        // check time: insert before the first older group of another package
        long time = notifications.get(0).time;
        int index = -1;
        for (int i = 0; i < container.notifications.size(); i++) {
            NotificationGroup other = container.notifications.get(i);
            if (!other.group.app.packageName.equals(pkgName)) {
                if (time > other.group.latestTime) {
                    int firstChildIndex = 100000;
                    for (View itemView : other.items) {
                        int childIndex = other.parent.indexOfChild(itemView);
                        if (childIndex != -1) {
                            firstChildIndex = Math.min(firstChildIndex, childIndex);
                        }
                    }
                    index = firstChildIndex;
                    break;
                }
            }
        }

        NotifGroup notifGroup = group.group;
        if (pkgName.equals(notifGroup.app.packageName)) {
            group.items.clear();
            if (notifications.size() > 0) {
                // The stored infos are replaced, and latestTime is recomputed as the maximum time.
                // This keeps the comparison above correct for later updates from other packages.
                notifGroup.infos.clear();
                notifGroup.infos.addAll(notifications);
                notifGroup.latestTime = 0;
                for (NotifInfo info : notifications) {
                    notifGroup.latestTime = Math.max(notifGroup.latestTime, info.time);
                }
                // The rebuilt item views are placed using the index computed above.
                group.insertAt(index);
            }
        }

    }

    public final void sendUpdateBroadcast() {
        // Sent only with notification access granted. The local broadcast stays inside this app's
        // process and carries data_service = 3.
        if (DeviceUtils.hasNotificationAccess(this)) {
            Intent intent = new Intent("com.jaltaren.customnotification.action_notification");
            intent.putExtra("data_service", 3);
            LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
        }
    }

    public final class ScreenReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case Intent.ACTION_CONFIGURATION_CHANGED:
                        // The wallpaper reload is delayed by 200 ms, and any pending reload is
                        // removed first, so several quick configuration changes trigger one
                        // reload.
                        if (notificationPanel != null || mediaPanel != null) {
                            mainHandler.removeCallbacks(wallpaperRunnable);
                            mainHandler.postDelayed(wallpaperRunnable, 200);
                        }
                        break;
                    case Intent.ACTION_SCREEN_ON:
                        // screenOn is set before the updates below, because both update methods
                        // skip their work while it is false.
                        screenOn = true;
                        if (DeviceUtils.isPermissionGranted(Service_Control.this)) {
                            if (activeController != null && (notificationPanel != null || mediaPanel != null)) {
                                if (activeController.getPlaybackState() != null) {
                                    if (activeController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                                        mainHandler.removeCallbacks(screenRunnable);
                                        mainHandler.post(screenRunnable);
                                    }
                                }
                                // Metadata that arrived while the screen was off, or while the
                                // notification panel was inactive, is replayed here from the
                                // controller's current values.
                                if (metadataPending) {
                                    if (activeController != null && activeController.getMetadata() != null) {
                                        updateMetadata(activeController.getMetadata());
                                    }
                                }
                                if (activeController != null && activeController.getPlaybackState() != null) {
                                    updatePlaybackState(activeController.getPlaybackState());
                                }
                            }
                            if (mediaPanel != null) {
                                mediaPanel.refresh();
                                // With no active session, the control panel titles fall back to
                                // "unknown" and the notification media card is hidden.
                                if (activeController == null) {
                                    MusicControlView musicView = mediaPanel.panelLayout.musicView;
                                    musicView.subtitleText.setText(R.string.unknown);
                                    musicView.titleText.setText(R.string.unknown);
                                }
                            }
                            if (notificationPanel != null) {
                                notificationPanel.notificationView.onScreenChanged(true);
                                if (activeController == null) {
                                    View mediaCard = notificationPanel.notificationView.getViewNotification().notificationView;
                                    if (mediaCard.getVisibility() == View.VISIBLE) {
                                        mediaCard.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        // Marking the screen off makes later metadata updates queue rather than
                        // draw.
                        screenOn = false;
                        if (isNotificationActive()) {
                            notificationPanel.notificationView.onScreenChanged(false);
                            // The lock panel is refreshed while the screen is off, so it is ready
                            // at the next screen-on.
                            if (Preferences.isLockscreenEnabled(Service_Control.this)) {
                                notificationPanel.refresh();
                            }
                        }
                        if (isMediaPanelActive()) {
                            mediaPanel.callbacks.onCancel();
                        }
                        break;
                    default:
                        // The remaining actions are the two wallpaper intents. A panel reloads
                        // only when its wallpaper preference is still "wallpaper_default", which
                        // is also the value when unset, so a custom wallpaper is kept.
                        if (isNotificationActive()) {
                            SharedPreferences prefs = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                            if (prefs.getString("wallpaper_lock", "wallpaper_default").equals("wallpaper_default")) {
                                notificationPanel.loadWallpaper();
                            }
                        }
                        if (isMediaPanelActive()) {
                            SharedPreferences prefs = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                            if (prefs.getString("wallpaper_control", "wallpaper_default").equals("wallpaper_default")) {
                                mediaPanel.loadWallpaper();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Keeps every volume control in both panels in step with the device's music stream volume
     * whenever a system setting changes.
     */
    public final class VolumeObserver extends ContentObserver {
        public final AudioManager audioManager;

        public VolumeObserver() {
            // A main-looper handler makes onChange run on the main thread, where the panel views
            // can be touched.
            super(new Handler(Looper.getMainLooper()));
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }

        @Override
        public final void onChange(boolean selfChange) {
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (notificationPanel != null) {
                long volumeLevel = volume;
                ProgressSlider volumeSlider = notificationPanel.notificationView.getViewNotification().notificationView.volumeBar;
                // The slider is written only when the value differs, which avoids redundant
                // redraws on unrelated settings changes.
                if (volumeSlider.getProgress() != volumeLevel) {
                    volumeSlider.setProgress(volumeLevel);
                }
            }
            if (mediaPanel != null) {
                long volumeLevel = volume;
                ControlPanelLayout panel = mediaPanel.panelLayout;
                ControlSlider mediaVolume = panel.mediaView.volumeSlider;
                if (mediaVolume.getCcprogress() != volumeLevel) {
                    mediaVolume.setCcprogress(volumeLevel);
                }
                // The value is converted to a percentage with integer division. For example,
                // volume 7 of a maximum of 15 gives 700 / 15 = 46.
                panel.volumeBar.setProgress(100 * volume / panel.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                VolumeSlider slider = mediaPanel.volumeSlider;
                // The floating slider is left alone while it is being dragged, so the user's
                // finger position is not overwritten.
                if (!slider.touching) {
                    slider.progressView.setProgress(100 * volume / slider.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                }
            }
        }

        @Override
        public final boolean deliverSelfNotifications() {
            return false;
        }
    }

    static {
        defaultAction = 0;
    }
}
