package app.callback;

import android.app.Dialog;

import apps.AppsLoadListener;

import com.applovin.exoplayer2.a.a_2;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;
import com.yandex.mobile.ads.impl.dr0;
import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.qv;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.x8_2;

import ui.dialogs.LoadingDialog;

import grid.AppGridView;

import java.util.ArrayList;

import app.library.AppLibraryView;

import notification.NotificationEditor;

import picker.AppPickerView;

/**
 * owner and extra are cast per entry point. kind is read only by invoke; onAppsLoaded and a ignore
 * it.
 */
public final class MultiCallback implements com.applovin.exoplayer2.l.p_2.a_2, AppsLoadListener, r80.a_2, r80.b_2 {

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
            AppPickerView pickerView = activity.appPickerView;
            // indexOfChild returns -1 when the view is not in the container. Only the first
            // attached screen in this order (picker, grid, editor, library) is refreshed.
            if (pickerView != null && activity.container.indexOfChild(pickerView) != -1) {
                activity.appPickerView.setApps(activity.apps, activity.extraApps);
            } else {
                AppGridView gridView = activity.appGridView;
                if (gridView != null && activity.container.indexOfChild(gridView) != -1) {
                    activity.appGridView.setAllApp(activity.apps);
                } else {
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

        }
    }

    public MultiCallback(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void a(Object o, qv qv) {
        kn.a((kn) this.owner, (dr0) this.extra, (x8_2) o, qv);
    }

    @Override
    public final void invoke(Object o) {
        int kind = this.kind;
        Object extra = this.extra;
        Object owner = this.owner;
        // Kind 0 needs an e_2 extra. Any other kind goes to kn.Y and needs an x8_2.a_2 owner and
        // an Exception extra.
        switch (kind) {
            case 0:
                a_2.s((com.applovin.exoplayer2.a.b_2.a_2) owner, (com.applovin.exoplayer2.c.e_2) extra,
                        (com.applovin.exoplayer2.a.b_2) o);
                return;
            default:
                kn.Y((x8_2.a_2) owner, (Exception) extra, (x8_2) o);
        }

    }
}
