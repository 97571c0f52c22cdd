/*
 * Marks the launcher as dragging when a drag starts and forwards each drag position to
 * onFolderDrag. The position is passed as the view-local event point, with no window offset added.
 * Returning true keeps the drag events coming. ZoneDragListener clears isDragging when the drag
 * ends.
 */
package app.dragdrop;

import android.view.DragEvent;
import android.view.View;

public final class WorkspaceDragListener implements View.OnDragListener {

    public final HomeScreenView launcher;

    public WorkspaceDragListener(HomeScreenView launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        final HomeScreenView launcher = this.launcher;

        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_STARTED) {
            launcher.isDragging = true;
        } else if (dragEvent.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
            final float x = dragEvent.getX();
            final float y = dragEvent.getY();

            launcher.onFolderDrag(x, y);
        }

        return true;
    }
}
