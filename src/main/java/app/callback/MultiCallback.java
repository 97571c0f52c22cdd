package app.callback;

import android.app.Dialog;

import support.AppsLoadListener;

import com.jaltaren.customnotification.UiApplica.Home.MainActivity;

import ui.dialogs.LoadingDialog;

import java.util.ArrayList;

import app.library.AppLibraryView;

import app.notification.NotificationEditor;

/**
 * owner and extra are cast per entry point. onAppsLoaded ignores kind.
 */
public final class MultiCallback implements AppsLoadListener {

    public final int kind;
    public final Object owner;

    public final Object extra;

    @Override
    public final void onAppsLoaded(ArrayList apps, ArrayList extraApps) {
        MainActivity activity = (MainActivity) this.owner;
        Dialog loadingDialog = (LoadingDialog) this.extra;
        // Nothing is updated once the activity is destroyed, and the loading dialog is then left
        // as it is.
        if (!activity.isDestroyed()) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }

            // The lists are stored even when no app screen is attached, so a screen opened later
            // can read them.
            activity.apps = apps;
            activity.extraApps = extraApps;
            // Refresh whichever app screen is currently attached to the container
            // indexOfChild returns -1 when the view is not in the container. Only the first
            // attached screen in this order (editor, library) is refreshed.
            NotificationEditor editor = activity.notificationEditor;
            if (editor != null && activity.container.indexOfChild(editor) != -1) {
                activity.notificationEditor.bind(activity.apps, activity.container, activity);
            } else {
                AppLibraryView libraryView = activity.appLibraryView;
                if (libraryView != null && activity.container.indexOfChild(libraryView) != -1) {
                    activity.appLibraryView.setAllApp(activity.apps);
                }
            }

        }
    }

    public MultiCallback(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }
}
