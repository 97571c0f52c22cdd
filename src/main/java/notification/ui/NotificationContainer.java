/*
 * Vertical column for the lock screen's notifications, holding in order a date header, a hidden
 * media panel, a hidden clear-all row, the list of notification groups and an empty spacer. Every
 * size comes from the value returned by getMinScreenSize. The notifications list holds the groups
 * whose item views refreshNotifications resets, and its size decides the clear-all row's
 * visibility in updateClearAllVisibility. LockScreenView places this column inside its scroll
 * view, refreshes it when hidden, and walks the same list to update item times when shown.
 */
package notification.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.ViewCustom.IO_ScrollView;

import java.util.ArrayList;
import java.util.Iterator;

import app.controlcenter2.ClearAllLayout;
import app.controlcenter2.LockScreenHeader;
import app.controlcenter2.MediaPanel;
import app.controlcenter2.NotificationGroup;
import app.controlcenter2.NotificationGroupView;
import app.controlcenter2.NotificationItemView;

public final class NotificationContainer extends LinearLayout {
    public static final int index = 0;
    /**
     * Group models in display order. Each group's items are the views that get reset and
     * refreshed.
     */
    public final ArrayList<NotificationGroup> notifications = new ArrayList<>();
    public final LinearLayout listContainer;
    public final LockScreenHeader lockView;
    /**
     * Stored by setNotificationResult for result callbacks.
     */
    public NotificationResultCallback notificationResult;
    public final MediaPanel notificationView;
    public final ClearAllLayout clearAllView;
    public IO_ScrollView scrollView;

    public void setLockStatus(boolean status) {
        lockView.setLockStatus(status);
    }

    public NotificationContainer(Context context) {
        super(context);
        // 1 means VERTICAL orientation and CENTER_HORIZONTAL gravity. The LayoutTransition
        // animates children as they are added, removed or change visibility.
        this.setOrientation(1);
        this.setGravity(1);
        LayoutTransition layoutTransition = new LayoutTransition();
        this.setLayoutTransition(layoutTransition);
        int screenSize = Make_Other.getMinScreenSize(context);
        // Example with a size of 1080: 32 px side padding, 54 px below the header, a media panel
        // 813 px tall with 21 px margins, a clear-all row 145 px tall and a 432 px spacer.
        int widthPadding = screenSize * 3 / 100;
        this.setPadding(widthPadding, 0, widthPadding, 0);
        this.lockView = new LockScreenHeader(context);
        ViewGroup.MarginLayoutParams margin = new LinearLayout.LayoutParams(-2, -2);
        margin.setMargins(0, 0, 0, screenSize / 20);
        this.addView(this.lockView, -2, margin);
        this.notificationView = new MediaPanel(context);
        this.notificationView.setVisibility(8);
        float size = screenSize;
        ViewGroup.MarginLayoutParams panelParams = new LinearLayout.LayoutParams(-1, (int) (75.3f * size / 100.0f));
        int panelMargin = screenSize / 50;
        panelParams.setMargins(0, panelMargin, 0, panelMargin);
        this.addView(this.notificationView, panelParams);
        this.clearAllView = new ClearAllLayout(context);
        this.clearAllView.setVisibility(8);
        this.clearAllView.setClearAllClick(new ClearAllClickListener(this));
        this.addView(this.clearAllView, -1, (int) (size * 13.5f / 100.0f));
        this.listContainer = new LinearLayout(context);
        this.listContainer.setOrientation(1);
        LayoutTransition listTransition = new LayoutTransition();
        // The list gets its own LayoutTransition so that group views animate inside it.
        this.listContainer.setLayoutTransition(listTransition);
        this.addView(this.listContainer, -1, -2);
        // Empty space of two fifths of the size value, leaving room below the last group.
        View bottomSpace = new View(context);
        this.addView(bottomSpace, -1, (screenSize * 2) / 5);
    }

    public void setNotificationResult(NotificationResultCallback notificationResult) {
        this.notificationResult = notificationResult;
    }

    /**
     * Shows the clear button's icon again, then walks every item of every group, sliding any open
     * item back to its rest position and expanding the bars of group views.
     */
    public final void refreshNotifications() {
        this.clearAllView.clearButton.showIcon();
        Iterator<NotificationGroup> groups = this.notifications.iterator();
        while (groups.hasNext()) {
            for (NotificationItemView notification : groups.next().items) {
                if (notification.isOpen) {
                    notification.resetPosition();
                }

                if (notification instanceof NotificationGroupView) {
                    ((NotificationGroupView) notification).expandBars();
                }
            }
        }
    }

    /**
     * The clear-all row is visible only while at least one group exists. 0 and 8 are View.VISIBLE
     * and View.GONE.
     */
    public final void updateClearAllVisibility() {
        if(this.notifications.size() > 0) {
            this.clearAllView.setVisibility(0);
            return;
        }

        this.clearAllView.setVisibility(8);
    }

}
