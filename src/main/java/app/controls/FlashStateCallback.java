/*
 * Flashlight listener that mirrors the torch state onto both panels the service may hold.
 * setFlashVisualState updates the lock screen controller's notification view and the background
 * view's flash tile, skipping any panel that is null.
 */
package app.controls;

import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.jaltaren.customnotification.AppAllService.Service_Control;
import com.jaltaren.customnotification.R;

import helpers.FlashlightProvider;
import widgets.FlashViews;

public final class FlashStateCallback implements FlashlightProvider.Listener {
    public final Service_Control service;

    public FlashStateCallback(Service_Control service) {
        this.service = service;
    }

    public final void setFlashVisualState(boolean z) {
        Service_Control service_Control = this.service;
        LockScreenController lockScreenController = service_Control.notificationPanel;
        if (lockScreenController != null) {
            lockScreenController.notificationView.updateFlashIcon(z);
        }
        BackgroundView backgroundView = service_Control.mediaPanel;
        if (backgroundView != null) {
            FlashViews flashViews = backgroundView.panelLayout.flashViews;
            // The flash tile may be absent from the panel layout, and a null holder means there is
            // nothing to animate.
            if (flashViews != null) {
                TransitionDrawable transitionDrawable = flashViews.transition;
                ImageView imageView = flashViews.icon;
                if (z) {
                    imageView.setImageResource(R.drawable.iconflashon);
                    // When on, the icon switches to the lit image and the background transition
                    // runs forward over 300 ms; when off, the icon swaps back and the same
                    // transition reverses.
                    transitionDrawable.startTransition(300);
                    return;
                }
                imageView.setImageResource(R.drawable.iconflash);
                transitionDrawable.reverseTransition(300);
            }
        }
    }
}
