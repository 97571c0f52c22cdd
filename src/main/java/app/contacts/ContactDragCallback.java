/*
 * Lets rows move only up or down. On each move step it swaps the two entries in the adapter's
 * items list and notifies the adapter, so the list's order follows the drag.
 */
package app.contacts;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * Drag-to-reorder of the contacts setting card's rows (up and down, no swipe).
 */
public final class ContactDragCallback extends ItemTouchHelper.Callback {
    public final ContactAdapter adapter;
    public final RecyclerView list;

    public ContactDragCallback(ContactAdapter adapter, RecyclerView list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A swipe flag of 0 turns swiping off, so the empty onSwiped has nothing to handle.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        // onMove runs once per row passed. A drag from row 0 to row 2 swaps 0 with 1 and then 1
        // with 2, which leaves the dragged contact at index 2.
        Collections.swap(adapter.items, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
