/*
 * Handles a tap on an app row in the search list. It maps the row's position to an entry in the
 * adapter's filtered list, checks where the drawer view sits in the window, and launches that app
 * through the home screen only when the drawer's horizontal offset is small.
 */
package app.colorpicker;

import android.view.View;

import app.dragdrop.HomeScreenView;

import library.AppDrawerView;

import app.media2.LibraryPageResult;

import app.model.AppInfo;

public final class AppClickListener implements View.OnClickListener {
    public final AppSearchAdapter.AppViewHolder holder;

    @Override
    public void onClick(View v) {
        AppSearchAdapter.AppViewHolder holderr = holder;
        AppSearchAdapter barAdapter = holderr.outerAdapter();
        AppSearchAdapter.AppSearchListener appDrawer1 = barAdapter.listener;
        // Subtracts one because adapter position 0 is the header row, so layout position 3 maps to
        // filteredItems index 2.
        AppInfo selectedApp = barAdapter.filteredItems.get(holderr.getLayoutPosition() - 1);
        AppDrawerView iconx = (AppDrawerView) appDrawer1;

        int[] location = new int[2];
        // The position is in window pixels, so the check below compares the drawer's left edge
        // with the window's left edge.
        iconx.getLocationInWindow(location);
        int x = location[0];

        // Only react while the drawer is in place, not while it is being swiped.
        if (Math.abs(x) <= 30) {
            HomeScreenView homeScreen = ((LibraryPageResult) iconx.callback).homeScreen;
            // pendingAction is set before launchApp runs.
            homeScreen.pendingAction = 1;
            homeScreen.launchApp(selectedApp);
        }
    }

    public AppClickListener(AppSearchAdapter.AppViewHolder holder) {
        this.holder = holder;
    }
}
