/*
 * Serves as the end action of FolderItemView.animateIn: it puts back the pivots saved before the
 * pop-in, then restarts the ring-state jiggle if the slot is in RING mode.
 */
package app.cards;

import app.dragdrop.ViewMode;

public final class PivotRestoreTask implements Runnable {
    public final FolderItemView target;
    public final float pivotX;
    public final float pivotY;

    public PivotRestoreTask(FolderItemView target, float pivotX, float pivotY) {
        this.target = target;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void run() {
        target.setPivotX(pivotX);
        target.setPivotY(pivotY);
        if (target.state == ViewMode.RING) {
            target.enterRingState();
        }
    }
}
