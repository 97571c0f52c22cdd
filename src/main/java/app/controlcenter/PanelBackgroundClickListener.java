/*
 * Closes the library panel when the grid's own background is tapped, reaching it through the
 * grid's listener, which must be a ControlPanelView.
 */
package app.controlcenter;

import android.view.View;

import app.dragdrop.HomeScreenView.LibraryListener;

public final class PanelBackgroundClickListener implements View.OnClickListener {
    public final AppGridView appGrid;

    public PanelBackgroundClickListener(AppGridView appGridView) {
        this.appGrid = appGridView;
    }

    @Override
    public final void onClick(View view) {
        ((LibraryListener) ((ControlPanelView) this.appGrid.itemAppClickListener).showLibraryResult).onLibraryClosed();
    }
}
