package app.common;

import android.view.View;

import app.cards.AppSlotView;

/**
 * A Runnable run at an animation's end; kind tells what target is. 4: a slot's delete badge has
 * shrunk away and leaves the layout.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                ((AppSlotView) this.target).delBadge.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
