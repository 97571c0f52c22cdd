/*
 * Runnable for deferred view changes, chosen by action: 0 removes a ControlPanelLayout's container
 * from the panel, and any other value hides a HomeScreenView's first page.
 */
package app.widgetui;

import android.view.View;
import android.widget.RelativeLayout;

import app.dragdrop.HomeScreenView;

public final class PostedRemoval implements Runnable {
    public final int action;
    public final RelativeLayout layout;

    public PostedRemoval(RelativeLayout relativeLayout, int i) {
        this.action = i;
        this.layout = relativeLayout;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // The cast needs the layout to be a ControlPanelLayout when action is 0; otherwise
                // it throws ClassCastException.
                ControlPanelLayout panel = (ControlPanelLayout) this.layout;
                panel.removeView(panel.container);
                return;
            // Any nonzero action needs the layout to be a HomeScreenView; the page is set to GONE
            // and not removed.
            default:
                ((HomeScreenView) this.layout).firstPage.setVisibility(View.GONE);
                return;
        }
    }
}
