package app.gesture;

import app.cards.FolderItemView;
import app.dragdrop.ViewMode;
import app.model.AppInfo;

/**
 * Keeps the folder's pages at nine icons: an icon pushed off a full page goes to position
 * `position` of the next page (a new page after the last one), and that page's own overflow
 * moves on the same way.
 */
public final class FolderPageReorder {
    public final DragSource source;
    public int containerIndex;

    public FolderPageReorder(DragSource source) {
        this.source = source;
        this.containerIndex = source.containerIndex + 1;
    }

    public void reorder(int position, FolderItemView item) {
        if (containerIndex >= source.containers.size()) {
            source.addContainer();
            source.scrollToContainer(source.containerIndex, false);
        }
        FolderContainer next = source.containers.get(containerIndex);
        AppInfo app = (AppInfo) item.getApps();
        FolderItemView moved = next.addAppItem(app);
        next.items.add(Math.min(position, next.items.size()), moved);
        if (source.viewMode == ViewMode.RING) {
            moved.enterRingState();
        }
        if (next.items.size() > 9) {
            FolderItemView overflow = next.items.remove(next.items.size() - 1);
            next.removeView(overflow);
            containerIndex++;
            reorder(0, overflow);
        }
        next.layoutItems();
    }
}
