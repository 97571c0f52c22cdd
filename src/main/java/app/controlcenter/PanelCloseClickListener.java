/*
 * Closes the library panel when its title is tapped, by calling onLibraryClosed on the panel's
 * showLibraryResult, which must be a LibraryListener.
 */
package app.controlcenter;

import android.view.View;

import app.dragdrop.HomeScreenView.LibraryListener;

public final class PanelCloseClickListener implements View.OnClickListener {
    public final ControlPanelView panel;

    public PanelCloseClickListener(ControlPanelView panelView) {
        this.panel = panelView;
    }

    @Override
    public final void onClick(View view) {
        ((LibraryListener) this.panel.showLibraryResult).onLibraryClosed();
    }
}
