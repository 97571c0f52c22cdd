package app.controlcenter2;

/**
 * The group header's callback: it reaches the group view whose header it is.
 */
public final class NotificationPanelHolder implements NotificationHeader.ClearAppCallback {
    public final NotificationGroupView panel;

    public NotificationPanelHolder(NotificationGroupView panel) {
        this.panel = panel;
    }
}
