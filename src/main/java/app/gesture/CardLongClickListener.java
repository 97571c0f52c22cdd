package app.gesture;

import android.view.View;

import app.dragdrop.ViewMode;

/**
 * A long press beside the open folder's icons puts the folder into edit mode: its icons jiggle
 * and its title can be edited.
 */
public final class CardLongClickListener implements View.OnLongClickListener {
    public final FolderView folder;

    public CardLongClickListener(FolderView folder) {
        this.folder = folder;
    }

    @Override
    public final boolean onLongClick(View view) {
        DragSource source = folder.contentView;
        if (source.viewMode != ViewMode.RING) {
            folder.performHapticFeedback(0);
            source.viewMode = ViewMode.RING;
            folder.folderType = ViewMode.RING;
            for (FolderContainer container : source.containers) {
                for (app.cards.FolderItemView item : container.items) {
                    item.enterRingState();
                }
            }
            if (folder.titleView != null) {
                folder.titleView.setStatus(true);
            }
        }
        return true;
    }
}
