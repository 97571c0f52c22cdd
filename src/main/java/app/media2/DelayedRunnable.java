package app.media2;

import overlay.OverlayView;

/**
 * Merged end action: kind picks what runs. kind 8: an overlay's show animation has ended, so drags
 * move it directly again. Other areas add their kinds.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                ((OverlayView) target).dismissing = false;
                return;
            // An uninstalled app has left the home (HOME): the layout is saved.
            case 9: {
                app.dragdrop.HomeScreenView home = (app.dragdrop.HomeScreenView) target;
                com.jaltaren.customnotification.AppDB.LauncherAppDB.saveInBackground(home.getContext(), home.dock, home.pages);
                return;
            }
            // The control panel's Edit button has shrunk to nothing: it leaves the layout.
            case 10:
                ((app.controlcenter.pages.ControlPanelView) target).editButton.setVisibility(android.view.View.GONE);
                return;
            default:
                return;
        }
    }
}
