package runnables;

import app.controlcenter.pages.ControlPanelView;

/**
 * Clears a finished drag; kind tells what target is. 4: the control panel forgets its dragged card
 * and saves the new widget order.
 */
public final class ResetDragRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ResetDragRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                ControlPanelView panel = (ControlPanelView) this.target;
                panel.dragTarget = null;
                panel.saveWidgets();
                return;
            }
            default:
                return;
        }
    }
}
