// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.GridLayoutManager): spanCount equal cells
// across the list direction.
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Span counts below one become one, where the library's GridLayoutManager throws
 * IllegalArgumentException instead.
 */
public class GridLayoutManager extends LinearLayoutManager {
    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }

    /** An item fills its cell across the list. */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        if (getOrientation() == VERTICAL) {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }
}
