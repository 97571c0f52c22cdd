package ui.dialogs;

import android.content.Intent;

/** A settings page's host: opens a system permission screen and refreshes the page on return. */
public interface PermissionCallback {
    void requestPermission(Intent intent);
}
