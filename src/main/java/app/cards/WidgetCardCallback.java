/*
 * Keeps a reference to its AppWidgetCard and declares no methods of its own.
 */
package app.cards;

import app.widgethost.WidgetHostView;

public final class WidgetCardCallback implements WidgetHostView.TouchResultListener {
    
    public final AppWidgetCard card;
    
    public WidgetCardCallback(AppWidgetCard card_) {
        card = card_;
    }
}
