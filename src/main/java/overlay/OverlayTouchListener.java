/*
 * On each touch, marks its overlay as both the active and the touched one in the owning control
 * panel, then plays the overlay's bounce.
 */
package overlay;

import android.view.MotionEvent;
import android.view.View;

import app.widgetui.ControlPanelLayout;

public final class OverlayTouchListener implements View.OnTouchListener {
    public final OverlayView overlayView;

    public OverlayTouchListener(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        OverlayView.OnTouchDownListener touchDownListener = this.overlayView.touchDownListener;
        if (touchDownListener != null) {
            // The listener must be a ControlPanelLayout.OverlayControllerListener, or this cast
            // throws.
            ControlPanelLayout controlPanelLayout =
                    ((ControlPanelLayout.OverlayControllerListener) touchDownListener).owner;

            controlPanelLayout.activeOverlay = this.overlayView;
            controlPanelLayout.touchedOverlay = this.overlayView;
            this.overlayView.playBounce();
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
