/*
 * Turns drag events over a folder slot's icon into calls on its touch listener. Entering reports a
 * click and, for a folder, arms hideBadgeTask after 500 ms. Exiting, ending and dropping each
 * cancel that pending task; exit and end also detach, and a drop expands. Hidden slots ignore
 * drags.
 */
package app.cards;

import android.view.DragEvent;
import android.view.View;

public final class FolderDragListener implements View.OnDragListener {
    public final FolderItemView folder;

    public FolderDragListener(FolderItemView folder) {
        this.folder = folder;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        if (folder.getVisibility() == View.VISIBLE) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_ENDED:
                    folder.handler.removeCallbacks(folder.hideBadgeTask);
                    if (folder.touchListener != null) {
                        folder.touchListener.onCardDetached(folder);
                    }
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    folder.handler.removeCallbacks(folder.hideBadgeTask);
                    if (folder.touchListener != null) {
                        folder.touchListener.onCardDetached(folder);
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    // Unlike exit and end, enter and drop call touchListener without a null check,
                    // so a listener must be set by then.
                    folder.touchListener.onCardClicked(folder);
                    if (folder.apps instanceof app.model.FolderInfo) {
                        folder.handler.postDelayed(folder.hideBadgeTask, 500);
                    }
                    break;
                case DragEvent.ACTION_DROP:
                    folder.handler.removeCallbacks(folder.hideBadgeTask);
                    folder.touchListener.onCardExpanded(folder);
                    break;
            }
        }
        return true;
    }
}
