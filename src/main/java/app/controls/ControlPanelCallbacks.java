/*
 * Swipe callbacks that drive the control panel overlay owned by a BackgroundView. The first
 * progress event attaches the panel to the window manager and starts the session watcher; every
 * progress event moves the panel by the swipe offset. Completion vibrates if enabled and resets
 * the panel. A trigger snaps the panel halfway, completes, then sends a back action 500 ms later.
 * Cancel and reset both collapse and dim the panel, then fade its background out before
 * PanelAction kind 1 runs.
 */
package app.controls;

import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.jaltaren.customnotification.AppUtils.Make_Other;

import app.controlcenter2.GestureDetector;
import utils.ContextHelper;
import app.widgetui.ControlPanelLayout;
import tasks.PanelAction;

public final class ControlPanelCallbacks implements GestureDetector.SwipeCallback {
    public final BackgroundView owner;

    public ControlPanelCallbacks(BackgroundView backgroundView) {
        this.owner = backgroundView;
    }

    @Override
    public final void onCancel() {
        BackgroundView backgroundView = this.owner;
        backgroundView.panelLayout.collapse();
        ControlPanelLayout controlPanelLayout = backgroundView.panelLayout;
        controlPanelLayout.setDimmed(true);
        // Fades the background to transparent over 400 ms; the end action runs only after the fade
        // finishes.
        ViewPropertyAnimator duration = controlPanelLayout.getViewBg().animate().alpha(0.0f).setDuration(400L);
        duration.withEndAction(new PanelAction(backgroundView, 1));
        duration.start();
    }

    @Override
    public final void onSwipeComplete() {
        BackgroundView backgroundView = this.owner;
        // Vibration is opt-in: it is read from the shared preferences key, with false as the
        // default.
        if (backgroundView.service.getSharedPreferences("sharedpreferences", 0).getBoolean("vibration_control", false)) {
            ContextHelper.vibrate(backgroundView.service);
        }
        backgroundView.panelLayout.resetState();
    }

    @Override
    public final void onSwipeProgress(float f) {
        BackgroundView backgroundView = this.owner;
        // layoutAdded ensures addView runs once per showing. If addView fails, the exception is
        // swallowed but the flag stays set and the watcher still starts.
        if (!backgroundView.layoutAdded) {
            backgroundView.layoutAdded = true;
            ControlPanelLayout controlPanelLayout = backgroundView.panelLayout;
            controlPanelLayout.setVisibility(View.VISIBLE);
            try {
                backgroundView.windowManager.addView(backgroundView.panelLayout, backgroundView.panelParams);
            } catch (Exception unused) {
            }
            backgroundView.sessionWatcher.start();
        }
        this.owner.panelLayout.setOffset(f);
    }

    @Override
    public final void onSwipeReset() {
        onCancel();
    }

    @Override
    public final void onSwipeTrigger() {
        BackgroundView backgroundView = this.owner;
        // Offset is half the smaller screen dimension; for example, a 1080x2340 screen gives 540.
        backgroundView.panelLayout.setOffset(Make_Other.getMinScreenSize(backgroundView.service) / 2.0f);
        onSwipeComplete();
        // The Handler is bound to the calling thread's looper, so the back action runs on that
        // thread after 500 ms.
        new Handler().postDelayed(new BackActionRunner(this), 500L);
    }
}
