/*
 * Click listener for a notification item's clear button; each click calls that item's
 * clearNotification, so group views run their own override.
 */
package app.controlcenter2;

import android.view.View;

public final class ItemClearClickListener implements View.OnClickListener {
    public final NotificationItemView item;

    public ItemClearClickListener(NotificationItemView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.item.clearNotification();
    }
}
