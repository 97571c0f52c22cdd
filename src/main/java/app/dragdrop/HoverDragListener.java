/*
 * Drag listener for the page indicator views. Entering an indicator restarts a 200 ms timer that
 * selects it through delayedSelect, so only an indicator the drag rests on gets selected. Drag
 * positions are turned into window coordinates and passed to the launcher's onFolderDrag.
 */
package app.dragdrop;

import android.view.DragEvent;
import android.view.View;

public final class HoverDragListener implements View.OnDragListener {
    public final DragController controller;

    public HoverDragListener(DragController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        final DragController controller = this.controller;

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                // Cancels any pending selection first. Moving onto another indicator within 200 ms
                // selects only the later one. A view not in pageViews cancels without posting.
                controller.handler.removeCallbacks(controller.delayedSelect);
                for (int i = 0; i < controller.pageViews.size(); i++) {
                    if (view == controller.pageViews.get(i)) {
                        controller.hoverIndex = i;
                        controller.handler.postDelayed(controller.delayedSelect, 200);
                        break;
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                int[] locationOnScreen = new int[2];
                view.getLocationInWindow(locationOnScreen);
                float dragX = event.getX();
                float dragY = event.getY();
                DragController.DragCallback callback = controller.callback;
                // Adds the view's window offset to the view-local event point. With the view at x
                // 40 and the event at x 15, 55 is sent.
                float fx = dragX + locationOnScreen[0];
                float fy = dragY + locationOnScreen[1];
                ((WorkspaceDragCallback) callback).workspace.onFolderDrag(fx, fy);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
        }

        // Returns true for every event, including ACTION_DRAG_STARTED, so this view keeps
        // receiving the rest of the drag's events.
        return true;
    }
}
