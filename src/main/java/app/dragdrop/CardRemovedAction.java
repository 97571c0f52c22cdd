package app.dragdrop;

import app.cards.CardItemView;
import app.controlcenter.pages.ControlPanelView;

/**
 * End of a removed widget's shrink on the control panel: the card leaves the panel, the other
 * cards close the gap and the panel's widgets are saved.
 */
public final class CardRemovedAction implements Runnable {
    public final ControlPanelView panel;
    public final CardItemView view;

    public CardRemovedAction(ControlPanelView panel, CardItemView view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void run() {
        panel.widgetContainer.removeView(view);
        panel.relayoutWidgets(true);
        panel.saveWidgets();
    }
}
