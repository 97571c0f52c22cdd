/*
 * Clear-all listener given to the container's ClearAllLayout. It holds the NotificationContainer
 * that created it.
 */
package notification.ui;

import app.controlcenter2.ClearAllLayout;

public final class ClearAllClickListener implements ClearAllLayout.ClearAllListener {
    public final NotificationContainer layout;

    public ClearAllClickListener(NotificationContainer layout) {
        this.layout = layout;
    }
}
