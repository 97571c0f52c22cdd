package app.cards;

import appwidget.AppWidgetHostView;

/**
 * Holds the card so touch results from its widget host view can reach it.
 */
public final class WidgetCardCallback implements AppWidgetHostView.TouchResultListener {
    
    public final AppWidgetCard card;
    
    public WidgetCardCallback(AppWidgetCard card_) {
        card = card_;
    }
}
