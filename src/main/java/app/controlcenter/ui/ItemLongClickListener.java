/*
 * Starts a drag from a dock slot: a long press records the slot as the home screen's dragged item
 * before calling onLongPress, and returning true consumes the press so no click follows.
 */
package app.controlcenter.ui;

import android.view.View;

import app.cards.FolderItemView;

import app.dragdrop.HomeScreenView;
import app.dragdrop.HomeScreenView.DockListener;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final AppGridLayout grid;

    public ItemLongClickListener(AppGridLayout grid) {
        this.grid = grid;
    }

    @Override
    public final boolean onLongClick(View v) {
        DockResultListener listener = this.grid.callback;
        FolderItemView item = (FolderItemView) v;
        HomeScreenView homeScreen = ((DockListener) listener).homeScreen;
        homeScreen.draggedItem = item;
        homeScreen.onLongPress();

        return true;
    }
}
