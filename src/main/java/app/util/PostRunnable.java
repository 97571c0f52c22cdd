package app.util;

import app.cards.AppWidgetCard;
import app.dragdrop.ViewMode;
import app.widgethost.WidgetHostView;

/**
 * Step posted on a view once it is attached, chosen by kind. 10: a widget view just put into its
 * card takes the card's edit state (in edit mode it keeps the touches from the widget).
 */
public final class PostRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object view;

    public PostRunnable(Object target, int kind, Object view) {
        this.target = target;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10:
                ((WidgetHostView) view).setRing(((AppWidgetCard) target).state == ViewMode.RING);
                return;
            default:
                return;
        }
    }
}
