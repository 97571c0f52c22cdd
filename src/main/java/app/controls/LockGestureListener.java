/*
 * Turns swipe callbacks from the touch window into lock-view motion. Dragging asks the controller
 * to attach the view and makes it follow the finger down from above the screen. Unlock settles the
 * view at rest position 0 and refreshes it. Cancel slides it back up, and only then does the
 * controller remove it.
 */
package app.controls;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Handler;

import java.util.Objects;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.controlcenter2.GestureDetector;
import utils.ContextHelper;
import notification.ui.LockScreenView;

public final class LockGestureListener implements GestureDetector.SwipeCallback {
    public final LockScreenController controller;

    @Override
    public final void cancel() {
        this.onCancel();
    }

    @Override
    public final void onCancel() {
        // Slides the view up by a full screen height over 400 ms; the window is removed and the
        // anim_lock broadcast is sent only when that animation ends.
        this.controller.notificationView.animate().translationY(-this.controller.screenHeight).setDuration(400L).withEndAction(new Runnable() {
            @Override
            public final void run() {
                LockGestureListener.this.controller.hide();
                LocalBroadcastManager.getInstance(LockGestureListener.this.controller.service).sendBroadcast(new Intent("com.jaltaren.customnotification.anim_lock"));
                LockGestureListener.this.controller.hide();
            }
        }).start();
        this.controller.notificationView.animateHide();
    }

    @Override
    public final void onDragged(float dy) {
        controller.show();

        // Only positive offsets move the view. With screenHeight 2000 and dy 300 the view sits at
        // -1700, so its bottom 300 pixels show at the top of the screen; an upward drag leaves it
        // where it was.
        if (dy > 0.0F) {
            this.controller.notificationView.setTranslationY(dy - controller.screenHeight);
            this.controller.notificationView.updateDragOffset(dy - controller.screenHeight);
        }
    }

    @Override
    public final void unlockAndGoBack() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                controller.service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
            }
        }, 500L);
        this.unlock();
    }

    @Override
    public final void unlock() {
        this.controller.notificationView.refreshStatus();
        SharedPreferences preferences = controller.service.getSharedPreferences("sharedpreferences", 0);
        if (preferences.getBoolean("vibration_notification", false)) {
            ContextHelper.vibrate(controller.service);
        }

        this.controller.notificationView.animate().translationY(0.0F).setDuration(400L).withEndAction(null).start();
        this.controller.notificationView.animateShow();

        LockScreenView lockScreenView = this.controller.notificationView;
        // Opens and releases the camera; if it cannot be opened, the flashlight is told so
        try {
            Camera camera = Camera.open();
            Objects.toString(camera);
            camera.stopPreview();
            camera.release();
        } catch (Exception e) {
            lockScreenView.flashlight.onCameraError();
            e.toString();
            e.printStackTrace();
        }
    }

    public LockGestureListener(LockScreenController service) {
        this.controller = service;
    }
}
