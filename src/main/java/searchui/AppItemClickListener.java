/*
 * Forwards a tap on one app row of AppSearchSection to the section's search listener, which
 * launches the app bound to that row.
 */
package searchui;

import android.view.View;

import app.dragdrop.SearchActionHost;
import app.ui.notification.AppItemView;
import app.model.AppInfo;

public final class AppItemClickListener implements View.OnClickListener {
    public final AppSearchSection view;

    public final AppItemView appView;

    public AppItemClickListener(AppSearchSection view, AppItemView appView) {
        this.view = view;
        this.appView = appView;
    }

    @Override
    public final void onClick(View view) {
        AppInfo app = appView.getApp();
        // A row with no app bound does nothing when tapped.
        if (app != null) {
            // The search listener is a SearchActionHost; its enclosing instance launches the app
            ((SearchActionHost) this.view.searchResultHandler).this$0.launchApp(app);
        }
    }
}
