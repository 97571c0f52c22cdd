package anim;

import overlay.OverlayView;

/**
 * End action: kind 2, an overlay's hide animation has ended, so it is ready to show again.
 */
public final class ScrollEndAction implements Runnable {
    public final Object target;
    public final int kind;

    public ScrollEndAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((OverlayView) target).dismissing = false;
                return;
            // The view that ScrollHideHelper slid out is gone: its callback hears of it.
            case 3:
                ((app.ui.ScrollHideHelper) target).callback.onHide();
                return;
            default:
                return;
        }
    }
}
