/*
 * Launches the app held by one grid item on the home screen, which it finds through the grid's
 * panel and its library listener.
 */
package app.controlcenter;

import android.view.View;

import app.cards.FolderItemView;
import app.dragdrop.HomeScreenView;
import app.dragdrop.HomeScreenView.LibraryListener;
import app.model.AppInfo;

public final class AppItemClickListener implements View.OnClickListener {
    public final AppGridView appGrid;
    public final FolderItemView appItemView;

    public AppItemClickListener(AppGridView view, FolderItemView item) {
        this.appGrid = view;
        this.appItemView = item;
    }

    @Override
    public final void onClick(View v) {
        AppInfo app = (AppInfo) this.appItemView.getApps();
        // The grid's listener must be a ControlPanelView whose showLibraryResult is a
        // LibraryListener, or this cast throws.
        HomeScreenView host = ((LibraryListener) ((ControlPanelView) this.appGrid.itemAppClickListener).showLibraryResult).homeScreen;
        // pendingAction is set before launchApp runs.
        host.pendingAction = 1;
        host.launchApp(app);
    }
}
