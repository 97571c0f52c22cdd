/*
 * Applies a typed name to a card's item label and its on-screen text. It then clears the
 * launcher's dragged item and saves the pages in DEFAULT mode. The item must be a CardItemView, or
 * the casts fail.
 */
package app.dragdrop;

import com.jaltaren.customnotification.AppDB.LauncherAppDB;

import app.cards.AppSlotView;
import app.cards.CardItemView;
import ui.dialogs.TextListener;

public final class RenameListener implements TextListener {
    public final ItemMenuListener host;
    public final AppSlotView item;

    public RenameListener(ItemMenuListener host, AppSlotView item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onTextEntered(String value) {
        ((CardItemView) item).apps.label = value;
        ((CardItemView) item).label.setText(value);

        final HomeScreenView launcher = host.workspace;

        launcher.draggedItem = null;

        if (launcher.mode == ViewMode.DEFAULT) {
            LauncherAppDB.saveInBackground(launcher.getContext(), null, launcher.pages);
        }
    }

}
