/*
 * Owns two overlay windows: a touch window (PulseBar) that is attached at construction when
 * notifications are enabled, and the full-screen LockScreenView, which show adds and hide removes.
 * Gestures on the touch window reach LockGestureListener, which moves the view and calls back into
 * show and hide. The visible and touchAttached flags record which windows are attached, so
 * repeated show or hide calls do nothing. Wallpaper work runs on new threads that are given a
 * Handler backed by BlurBackgroundHandler, which applies blurBitmap when messaged.
 */
package app.controls;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.jaltaren.customnotification.AppAllService.Service_Control;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;

import app.controlcenter2.GestureDetector;
import app.controlcenter2.MediaPanel;
import app.controlcenter2.PulseBar;
import utils.ContextHelper;
import helpers.PermissionUtils;
import app.notification.NotifInfo;
import notification.ui.ActionListener;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import notification.ui.LockScreenView;

public final class LockScreenController {
    /**
     * Written on a loader thread and read on the handler's thread when the loader's message
     * arrives; it stays null until a loader finishes.
     */
    public Bitmap blurBitmap;
    public final Service_Control service;
    public final PulseBar touchView;
    public final WindowManager.LayoutParams touchParams;
    /**
     * True while touchView is in the window manager; updateSize uses it to choose between only
     * storing the size and relaying out the live window.
     */
    public boolean touchAttached;
    public final LockScreenView notificationView;
    /**
     * True while notificationView is added to the window manager; show and hide check it, so
     * addView and removeView each run once per cycle.
     */
    public boolean visible;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams lockParams;
    /**
     * Second element of Preferences.getSizes; it is the offset that moves the lock view
     * off-screen, and drags are measured against it.
     */
    public final int screenHeight;
    public final LockGestureListener gestureListener = new LockGestureListener(this);

    public LockScreenController(Service_Control service, ActionListener listener) {
        this.service = service;

        int[] sizes = Preferences.getSizes(service);
        this.screenHeight = sizes[1];

        this.notificationView = new LockScreenView(service);
        this.notificationView.getViewNotification().setNotificationResult(new NotificationResultHandler(this, service));
        this.notificationView.passwordChecker = this;

        this.notificationView.notificationContainer.scrollView = this.notificationView.scrollContainer;
        MediaPanel mediaPanel = this.notificationView.notificationContainer.notificationView;
        mediaPanel.serviceBinder = listener;
        mediaPanel.seekBar.setMyScrollView(this.notificationView.scrollContainer);
        mediaPanel.volumeBar.setMyScrollView(this.notificationView.scrollContainer);
        // Parks the view one screen height below its rest position until a drag or refresh moves
        // it.
        this.notificationView.setTranslationY(this.screenHeight);
        this.windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        this.touchView = new PulseBar(service);
        this.touchView.setOnTouchListener(new GestureDetector(service, this.gestureListener));
        this.touchParams = new WindowManager.LayoutParams();
        this.lockParams = new WindowManager.LayoutParams();


        // API 22 and later use the accessibility overlay type, which an accessibility service may
        // add without the overlay permission. Older versions fall back to the system error type.
        // In both cases neither window is focusable, so key input stays with the app underneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

            this.touchParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            this.touchParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            this.lockParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            this.lockParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            this.touchParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            this.touchParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            this.lockParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            this.lockParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        this.touchParams.gravity = Gravity.START | Gravity.TOP;
        this.touchParams.format = PixelFormat.TRANSLUCENT;
        this.lockParams.gravity = Gravity.START | Gravity.TOP;
        this.lockParams.format = PixelFormat.TRANSLUCENT;
        // The lock window takes the full size from preferences, while updateSize sets the touch
        // window's size from the notification style.
        this.lockParams.width = sizes[0];
        this.lockParams.height = sizes[1];
        this.updateSize();
        this.loadWallpaper();
        // Attached only when notifications are enabled. The flag goes true before addView and
        // back to false if addView threw.
        if (Preferences.isNotificationEnabled(service) && !this.touchAttached) {
            this.touchAttached = true;
            try {
                this.windowManager.addView(this.touchView, this.touchParams);
            } catch (Exception e) {
                this.touchAttached = false;
            }
        }
    }

    /**
     * Sets visible before addView and resets it if addView throws, so a failed add can be retried
     * by the next call.
     */
    public final void show() {
        if (!this.visible) {
            this.visible = true;
            this.notificationView.setVisibility(View.VISIBLE);

            try {
                this.windowManager.addView(this.notificationView, this.lockParams);
            } catch (Exception e) {
                this.visible = false;
            }
        }
    }

    /**
     * Reloads the password and marks the view unlocked, turning on the password lock only when the
     * stored password is non-empty. If the view is not attached yet, it is placed at rest position
     * 0 rather than off-screen before being shown.
     */
    public final void refresh() {
        this.notificationView.refreshStatus();
        String password = this.notificationView.password = Preferences.getPassword(this.notificationView.getContext());
        this.notificationView.unlocked = true;
        this.notificationView.setLockPass(!password.isEmpty());

        if (!this.visible) {
            this.notificationView.setTranslationY(0.0F);
            this.notificationView.updateDragOffset(0.0F);
            this.show();
        }
    }

    public final void launchAction(NotifInfo info) {
        // Slides the lock view away first, then sends the notification's key in an action intent.
        this.gestureListener.onCancel();
        Intent intent = new Intent("com.jaltaren.customnotification.action_notification");
        intent.putExtra("data_service", 60);
        intent.putExtra("data_pkg", info.key);
        LocalBroadcastManager.getInstance(this.service).sendBroadcast(intent);
    }

    /**
     * Without the permission only the bundled default and blurred drawables are used, and no
     * thread starts. With it, the sharp background is set at once and a worker produces the
     * blurred one: from the system wallpaper when the stored value is the default marker,
     * otherwise from the file at that path.
     */
    public final void loadWallpaper() {
        if (PermissionUtils.hasPermission(this.service, ContextHelper.getPermissionName())) {
            Handler handler = new Handler(new BlurBackgroundHandler(this));
            SharedPreferences prefs = this.service.getSharedPreferences("sharedpreferences", 0);
            String wallpaperPath = prefs.getString("wallpaper_lock", "wallpaper_default");
            if (wallpaperPath.equals("wallpaper_default")) {
                try {
                    Drawable wallpaper = WallpaperManager.getInstance(this.service).getDrawable();
                    this.notificationView.setBg(wallpaper);
                    new Thread(new IconBitmapTask(this, wallpaper, handler, 0)).start();
                } catch (SecurityException e) {
                    this.notificationView.setBg(R.drawable.bg_wpdef);
                    this.notificationView.setBgBlur(R.drawable.bg_wpdef_blur);
                    Drawable drawable = ContextCompat.getDrawable(this.service, R.drawable.bg_wpdef);
                    new Thread(new IconBitmapTask(this, drawable, handler, 0)).start();
                    e.printStackTrace();
                }
            } else {
                this.notificationView.setBg(wallpaperPath);
                new Thread(new WallpaperLoader(this, wallpaperPath, handler)).start();
            }
        } else {
            this.notificationView.setBg(R.drawable.bg_wpdef);
            this.notificationView.setBgBlur(R.drawable.bg_wpdef_blur);
        }
    }

    /**
     * The style array holds width, height and colour at indexes 0, 1 and 2. Before the touch
     * window is attached, the size is only stored for the coming addView. After that, the window
     * is relaid out only when width or height differs: 40x200 to 40x260 relays out and restarts
     * the pulse, while 40x200 to 60x200 relays out without restarting it.
     */
    public final void updateSize() {
        int[] sizes = Preferences.getNotificationStyle(this.service);
        this.touchView.setColor(sizes[2]);
        if (!this.touchAttached) {
            this.touchParams.width = sizes[0];
            this.touchParams.height = sizes[1];
            return;
        }
        boolean heightChanged = this.touchParams.height != sizes[1];
        if (this.touchParams.width != sizes[0] || heightChanged) {
            this.touchParams.width = sizes[0];
            this.touchParams.height = sizes[1];
            try {
                this.windowManager.updateViewLayout(this.touchView, this.touchParams);
                // Only a height change restarts the pulse animation
                if (heightChanged) {
                    ValueAnimator animator = this.touchView.pulseAnimator;
                    if (animator.isRunning()) {
                        animator.cancel();
                    }
                    animator.start();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The reverse of show: a call while not visible does nothing, and the view is set GONE before
     * its window is removed.
     */
    public final void hide() {
        if (this.visible) {
            this.visible = false;
            this.notificationView.setVisibility(View.GONE);

            try {
                this.windowManager.removeView(this.notificationView);
            } catch (Exception e) {
            }
        }
    }
}
