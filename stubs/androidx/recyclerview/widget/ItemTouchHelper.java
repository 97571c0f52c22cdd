// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.ItemTouchHelper): drag to reorder.
// A long press on an item whose Callback allows dragging lifts it; it follows the finger, and each item it
// passes over is offered to Callback.onMove (which moves the data and calls notifyItemMoved). Swipes are
// not handled.
package androidx.recyclerview.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lifts an item after a long press or startDrag, moves it with the finger by translation, and
 * offers each item under its centre to Callback.onMove; onSwiped is never called and swipe flags
 * are ignored. On release the item snaps back to its slot at once, where the library animates it
 * there.
 */
public class ItemTouchHelper {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder pressed;
    private RecyclerView.ViewHolder selected;
    private float downX, downY, lastX, lastY;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // Any nonzero drag flag (bits 16 to 23) lets the item lift, and it then follows the
            // finger on both axes; the library holds it still along directions its flags leave
            // out.
            if (pressed != null && callback.isLongPressDragEnabled()
                    && (callback.getMovementFlags(recyclerView, pressed) >> 16 & 0xFF) != 0) {
                select(pressed);
            }
        }
    };

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.itemTouchHelper = null;
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.itemTouchHelper = this;
        }
    }

    /** Lifts the given item at once, as a long press would. */
    public void startDrag(RecyclerView.ViewHolder holder) {
        select(holder);
    }

    private void select(RecyclerView.ViewHolder holder) {
        selected = holder;
        pressed = null;
        if (recyclerView.getParent() != null) {
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Raised above the other items, not moved in the child order (which sets the layout order).
        holder.itemView.setTranslationZ(1);
        callback.onSelectedChanged(holder, ACTION_STATE_DRAG);
    }

    boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                pressed = rv.findHolderUnder(ev.getX(), ev.getY(), null);
                if (pressed != null) {
                    rv.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                if (selected == null && (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop)) {
                    rv.removeCallbacks(longPress);
                    pressed = null;
                }
                return selected != null;
            default:
                rv.removeCallbacks(longPress);
                pressed = null;
                if (selected != null) {
                    drop(rv);
                    return true;
                }
                return false;
        }
    }

    boolean onTouchEvent(RecyclerView rv, MotionEvent ev) {
        if (selected == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View v = selected.itemView;
                v.setTranslationX(v.getTranslationX() + ev.getX() - lastX);
                v.setTranslationY(v.getTranslationY() + ev.getY() - lastY);
                lastX = ev.getX();
                lastY = ev.getY();
                float cx = v.getLeft() + v.getTranslationX() + v.getWidth() / 2f - rv.getScrollX();
                float cy = v.getTop() + v.getTranslationY() + v.getHeight() / 2f - rv.getScrollY();
                RecyclerView.ViewHolder target = rv.findHolderUnder(cx, cy, selected);
                if (target != null) {
                    int oldLeft = v.getLeft(), oldTop = v.getTop();
                    if (callback.onMove(rv, selected, target)) {
                        // The item's slot moved; keep it under the finger after the next layout.
                        final float dx = v.getTranslationX() + oldLeft, dy = v.getTranslationY() + oldTop;
                        final View moved = v;
                        rv.post(new Runnable() {
                            @Override
                            public void run() {
                                moved.setTranslationX(dx - moved.getLeft());
                                moved.setTranslationY(dy - moved.getTop());
                            }
                        });
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drop(rv);
                return true;
        }
        return true;
    }

    private void drop(RecyclerView rv) {
        RecyclerView.ViewHolder holder = selected;
        selected = null;
        holder.itemView.setTranslationX(0);
        holder.itemView.setTranslationY(0);
        holder.itemView.setTranslationZ(0);
        callback.onSelectedChanged(null, ACTION_STATE_IDLE);
        callback.clearView(rv, holder);
        rv.requestLayout();
    }

    public abstract static class Callback {

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return swipeFlags << 8 | dragFlags << 16 | (swipeFlags | dragFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        }
    }
}
