/*
 * Handler callback whose job is picked by mode. Mode 0 takes the wallpaper bitmap from a
 * WallpaperRefresher's launcher and pushes it to the top bar and to each app grid page. Any other
 * mode treats target as a NotificationEditor: it ends its pending save, redraws the selected app's
 * row, and broadcasts the app's notification setting. Both paths return true, so the Handler does
 * not go on to call its own handleMessage.
 */
package app.dragdrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.SwipePageView;
import app.model.AppInfo;
import app.notification.NotificationAdapter;
import app.notification.NotificationEditor;

public final class MessageDispatcher implements Handler.Callback {

    public final Object target;
    public final int mode;

    public MessageDispatcher(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (mode) {
            case 0: {
                HomeScreenView launcher = ((WallpaperRefresher) target).workspace;
                Bitmap bitmap = launcher.wallpaperBitmap;

                launcher.topBar.renderBitmap(bitmap);

                for (SwipePageView pageView : launcher.pages) {
                    if (pageView instanceof AppGridView) {
                        ((AppGridView) pageView).applyIconBitmap(bitmap, 0f, (int) -pageView.getTranslationX());
                    }
                }

                return true;
            }

            default: {
                NotificationEditor editor = (NotificationEditor) target;

                // Cleared before the broadcast is sent.
                editor.pendingSave = false;

                NotificationAdapter adapter = editor.adapter;
                AppInfo selectedApp = editor.selectedApp;

                // Finds the row by the selected AppInfo in the adapter's items and redraws only
                // that row.
                adapter.notifyItemChanged(adapter.items.indexOf(selectedApp));

                AppInfo appInfo = editor.selectedApp;
                String alias = appInfo.iconPath;
                int iconChange = appInfo.iconType;

                // Carries notification id 2, package, class and icon change. The icon path is added
                // only when it is non-empty, so receivers must allow for its absence.
                Intent intent = new Intent("com.jaltaren.customnotification.setting_change");
                intent.putExtra("data_id_notification", 2);
                intent.putExtra("data_pkg", appInfo.packageName);
                intent.putExtra("data_class_name", appInfo.className);

                if (alias != null && !alias.isEmpty()) {
                    intent.putExtra("data_show_app", alias);
                }

                intent.putExtra("data_icon_change", iconChange);
                editor.getContext().sendBroadcast(intent);

                return true;
            }
        }
    }
}
