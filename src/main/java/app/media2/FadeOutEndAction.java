package app.media2;

import android.view.View;

/**
 * Merged end action of fade-outs: kind picks what runs. kind 8: the faded night shift view is
 * hidden. Other areas add their kinds.
 */
public final class FadeOutEndAction implements Runnable {
    public final Object target;
    public final int kind;

    public FadeOutEndAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                ((View) target).setVisibility(View.GONE);
                return;
            // A control-panel card drag ended: the card the drag left invisible shows again where
            // the last relayout put it.
            case 9: {
                app.cards.CardItemView card = ((app.controlcenter.pages.ControlPanelView) target).dragTarget;
                if (card != null) {
                    card.setVisibility(View.VISIBLE);
                }
                return;
            }
            default:
                return;
        }
    }
}
