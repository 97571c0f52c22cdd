/*
 * Reorders a control panel's widget list while a widget is dragged. When the drag enters this
 * card, the dragged card (panel.dragTarget) moves in panel.widgets and the panel lays out again.
 * Size-4 widgets get special handling, and can move as a pair with a following size-4 neighbour.
 * Every event returns true, so this view keeps receiving the drag.
 */
package app.cards;

import android.view.DragEvent;
import android.view.View;

import java.util.ArrayList;

import app.controlcenter.pages.ControlPanelView;

public final class CardDragListener implements View.OnDragListener {
    public final CardItemView cardView;

    public CardDragListener(CardItemView cardView) {
        this.cardView = cardView;
    }

    // Reorders the panel's widgets when the dragged widget enters this card.
    @Override
    public final boolean onDrag(View v, DragEvent event) {
        if (cardView.getVisibility() == View.VISIBLE) {
            if (event.getAction() == DragEvent.ACTION_DRAG_ENTERED) {
                if (cardView.dragResult != null) {
                    ControlPanelView panel = ((ControlPanelView.PanelDragResult) cardView.dragResult).panel;
                    // Nothing moves while no card is dragged, or when the drag is over its own
                    // card, compared by widget id.
                    if (!(panel.dragTarget == null || ((app.model.WidgetInfo) panel.dragTarget.getApps()).id == ((app.model.WidgetInfo) cardView.getApps()).id)) {
                        ArrayList<CardItemView> cardViews = panel.widgets;
                        int index = cardViews.indexOf(cardView);
                        // If the dragged card is size 4 and the entered one is not, and the
                        // dragged card sits beyond a third of the screen width, the entered card
                        // moves just before the dragged card instead, with the index clamped at 0.
                        if (panel.dragTarget.getApps().getSize() == 4) {
                            if (cardView.getApps().getSize() != 4) {
                                int indexLarge = cardViews.indexOf(panel.dragTarget);
                                if (panel.dragTarget.getTranX() > panel.getResources().getDisplayMetrics().widthPixels / 3) {
                                    cardViews.remove(cardView);
                                    cardViews.add(Math.max(0, indexLarge - 1), cardView);
                                    panel.relayoutWidgets(true);
                                    return true;
                                }
                                CardItemView nextW = null;
                                if (indexLarge < cardViews.size() - 1) {
                                    CardItemView w = (CardItemView) cardViews.get(indexLarge + 1);
                                    if (w.getApps().getSize() == 4) {
                                        nextW = w;
                                    }
                                }
                                // A dragged size-4 card followed by another size-4 card moves with
                                // it, in order, to the entered card's slot: from [L1,L2,x,y],
                                // entering y (index 3) gives [x,y,L1,L2], and from there, entering
                                // x (index 0) gives [L1,L2,x,y].
                                if (nextW != null) {
                                    cardViews.remove(panel.dragTarget);
                                    cardViews.remove(nextW);
                                    if (indexLarge < index) {
                                        cardViews.add(index - 1, panel.dragTarget);
                                        cardViews.add(index, nextW);
                                    } else {
                                        cardViews.add(index, nextW);
                                        cardViews.add(index, panel.dragTarget);
                                    }
                                    panel.relayoutWidgets(true);
                                    return true;
                                }
                            }
                        } else if (cardView.getTranX() > panel.getResources().getDisplayMetrics().widthPixels / 3 && cardViews.indexOf(panel.dragTarget) > index) {
                            cardViews.remove(panel.dragTarget);
                            cardViews.add(index - 1, panel.dragTarget);
                            panel.relayoutWidgets(true);
                            return true;
                        }
                        // By default the dragged card takes the entered card's index and pushes it
                        // along: from [A,B,C,D], dragging D onto B gives [A,D,B,C].
                        cardViews.remove(panel.dragTarget);
                        cardViews.add(index, panel.dragTarget);
                        panel.relayoutWidgets(true);
                    }
                }
            }
        }
        return true;
    }
}
