/*
 * Rebuilds a ControlPanelLayout's view tree: it prepares the layout, then adds the container to
 * the panel at full size (-1). It empties the container and puts the content view into it, wrapped
 * (-2) and centered with rule 13, RelativeLayout.CENTER_IN_PARENT. It ends by refreshing the
 * layout.
 */
package app.widgetui;

import android.view.ViewGroup;

import app.musiccontrol.MusicControlView;
import app.notification.UiTransportHelper;

public final class HostRelayout implements MusicControlView.MusicViewListener {
    public final ControlPanelLayout layout;

    public HostRelayout(ControlPanelLayout layout) {
        this.layout = layout;
    }

    public final void relayout() {
        ControlPanelLayout layout = this.layout;
        layout.prepareLayout();
        ViewGroup cv = layout.container;
        ControlPanelLayout current = layout;
        ViewGroup widget = cv;
        ControlPanelLayout parent = current;
        parent.addView(widget, -1, -1);
        // Clears the container before adding contentView, so only the content view is left inside
        // it.
        cv.removeAllViews();
        cv.addView(layout.contentView, UiTransportHelper.createLayoutParams(-2, -2, 13));
        layout.refreshLayout();
    }
}
