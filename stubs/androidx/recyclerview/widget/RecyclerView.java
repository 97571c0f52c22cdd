// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.RecyclerView): a plain scrolling list.
// It creates and binds one ViewHolder per adapter item (no recycling), lays the item views out as its
// LayoutManager says (LinearLayoutManager: one line, vertical or horizontal; GridLayoutManager: spanCount
// cells across), scrolls by touch, fling or smoothScrollToPosition, and follows the adapter's notify* calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * Keeps one bound ViewHolder and child view per adapter item, with no recycling, so every item is
 * created, bound, measured and laid out, on screen or not. Items sit in lines along the list,
 * spanCount equal cells per line, and scrolling moves the View's own scroll offset over them,
 * clamped to the content length found in onMeasure. Adapter notify calls reach every attached
 * RecyclerView and rebind inside the call, where the library queues updates for its next layout
 * pass. Touch events go first to an attached ItemTouchHelper.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    ItemTouchHelper itemTouchHelper;

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean dragging;
    private float downX, downY, lastX, lastY;
    private int contentMain;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setClipToPadding(true);
    }

    // ---- adapter and holders ----

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        removeAllViews();
        holders.clear();
        // Uses View.scrollTo for the list offset; the library's RecyclerView ignores scrollTo and
        // moves its children instead, so here child getTop and getLeft stay in content
        // coordinates.
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.recyclerViews.add(this);
            dataSetChanged();
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Every item has its own view here, so the size hint changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    @SuppressWarnings("unchecked")
    private ViewHolder createHolder(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder holder = adapter.createViewHolder(this, type);
        holder.owner = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    private void bind(ViewHolder holder, int position) {
        holder.position = position;
        adapter.bindViewHolder(holder, position);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp == null) {
            holder.itemView.setLayoutParams(generateDefaultLayoutParams());
        } else if (!checkLayoutParams(lp)) {
            holder.itemView.setLayoutParams(generateLayoutParams(lp));
        }
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
    }

    private void insertHolder(int position) {
        ViewHolder holder = createHolder(position);
        holders.add(position, holder);
        holder.position = position;
        addView(holder.itemView, position);
        bind(holder, position);
    }

    private void removeHolder(int position) {
        ViewHolder holder = holders.remove(position);
        removeView(holder.itemView);
        holder.position = NO_POSITION;
        holder.owner = null;
    }

    void dataSetChanged() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            removeHolder(holders.size() - 1);
        }
        for (int i = 0; i < count; i++) {
            if (i < holders.size() && holders.get(i).itemViewType == adapter.getItemViewType(i)) {
                bind(holders.get(i), i);
            } else {
                if (i < holders.size()) {
                    removeHolder(i);
                }
                insertHolder(i);
            }
        }
        requestLayout();
    }

    void itemsChanged(int start, int count) {
        for (int i = start; i < start + count && i < holders.size(); i++) {
            if (holders.get(i).itemViewType == adapter.getItemViewType(i)) {
                bind(holders.get(i), i);
            } else {
                removeHolder(i);
                insertHolder(i);
            }
        }
        requestLayout();
    }

    void itemsInserted(int start, int count) {
        start = Math.min(start, holders.size());
        for (int i = start; i < start + count; i++) {
            insertHolder(i);
        }
        renumber();
        requestLayout();
    }

    void itemsRemoved(int start, int count) {
        for (int i = 0; i < count && start < holders.size(); i++) {
            removeHolder(start);
        }
        renumber();
        requestLayout();
    }

    void itemMoved(int from, int to) {
        ViewHolder holder = holders.remove(from);
        holders.add(to, holder);
        removeView(holder.itemView);
        addView(holder.itemView, to);
        renumber();
        requestLayout();
    }

    /**
     * Returns the holder of any item, on screen or not, since all are kept; the library gives null
     * for items that are not laid out.
     */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.position : NO_POSITION;
    }

    ViewHolder findHolderUnder(float x, float y, ViewHolder exclude) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            ViewHolder holder = holders.get(i);
            View v = holder.itemView;
            if (holder == exclude || v.getVisibility() != VISIBLE) {
                continue;
            }
            float left = v.getLeft() - getScrollX();
            float top = v.getTop() - getScrollY();
            if (x >= left && x < left + v.getWidth() && y >= top && y < top + v.getHeight()) {
                return holder;
            }
        }
        return null;
    }

    // ---- measuring and layout ----

    private boolean isVertical() {
        // With no LayoutManager the list lays out as one vertical column; the library's
        // RecyclerView lays out nothing then.
        return layoutManager == null || layoutManager.getOrientation() == VERTICAL;
    }

    private int spanCount() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.getSpanCount());
    }

    private int childSpec(int cell, int margins, int lpSize) {
        if (lpSize >= 0) {
            return MeasureSpec.makeMeasureSpec(lpSize, MeasureSpec.EXACTLY);
        }
        if (cell < 0) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int size = Math.max(0, cell - margins);
        return MeasureSpec.makeMeasureSpec(size, lpSize == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = isVertical();
        int span = spanCount();
        int wMode = MeasureSpec.getMode(widthSpec), wSize = MeasureSpec.getSize(widthSpec);
        int hMode = MeasureSpec.getMode(heightSpec), hSize = MeasureSpec.getSize(heightSpec);
        int padCross = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int padMain = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = vertical ? wMode : hMode, crossSize = vertical ? wSize : hSize;
        int mainMode = vertical ? hMode : wMode, mainSize = vertical ? hSize : wSize;
        int cell = crossMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, crossSize - padCross) / span;
        int mainCell = mainMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, mainSize - padMain);

        int content = 0, lineMain = 0, lineCross = 0, maxCross = 0, col = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int hMargins = lp.leftMargin + lp.rightMargin, vMargins = lp.topMargin + lp.bottomMargin;
            int cw, ch;
            if (vertical) {
                cw = childSpec(cell, hMargins, lp.width);
                ch = lp.height == LayoutParams.MATCH_PARENT ? childSpec(mainCell, vMargins, lp.height) : childSpec(-1, vMargins, lp.height);
            } else {
                ch = childSpec(cell, vMargins, lp.height);
                cw = lp.width == LayoutParams.MATCH_PARENT ? childSpec(mainCell, hMargins, lp.width) : childSpec(-1, hMargins, lp.width);
            }
            child.measure(cw, ch);
            int childMain = vertical ? child.getMeasuredHeight() + vMargins : child.getMeasuredWidth() + hMargins;
            int childCross = vertical ? child.getMeasuredWidth() + hMargins : child.getMeasuredHeight() + vMargins;
            lineMain = Math.max(lineMain, childMain);
            lineCross += cell >= 0 ? cell : childCross;
            if (++col == span) {
                content += lineMain;
                maxCross = Math.max(maxCross, lineCross);
                lineMain = 0;
                lineCross = 0;
                col = 0;
            }
        }
        if (col > 0) {
            content += lineMain;
            maxCross = Math.max(maxCross, lineCross);
        }
        contentMain = content;
        int measuredMain = resolve(content + padMain, mainMode, mainSize);
        int measuredCross = crossMode == MeasureSpec.EXACTLY ? crossSize : resolve(maxCross + padCross, crossMode, crossSize);
        if (vertical) {
            setMeasuredDimension(measuredCross, measuredMain);
        } else {
            setMeasuredDimension(measuredMain, measuredCross);
        }
    }

    private static int resolve(int wanted, int mode, int size) {
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == MeasureSpec.AT_MOST) {
            return Math.min(wanted, size);
        }
        return wanted;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int span = spanCount();
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int crossSpace = vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        int cell = Math.max(0, crossSpace) / span;
        int main = vertical ? getPaddingTop() : getPaddingLeft();
        int lineMain = 0, col = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int x, y;
            if (vertical) {
                x = crossStart + col * cell + lp.leftMargin;
                y = main + lp.topMargin;
                lineMain = Math.max(lineMain, h + lp.topMargin + lp.bottomMargin);
            } else {
                x = main + lp.leftMargin;
                y = crossStart + col * cell + lp.topMargin;
                lineMain = Math.max(lineMain, w + lp.leftMargin + lp.rightMargin);
            }
            child.layout(x, y, x + w, y + h);
            col++;
            if (col == span) {
                main += lineMain;
                lineMain = 0;
                col = 0;
            }
        }
        int max = maxScroll();
        if (vertical && getScrollY() > max) {
            scrollTo(0, max);
        } else if (!vertical && getScrollX() > max) {
            scrollTo(max, 0);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        if (layoutManager != null) {
            return layoutManager.generateDefaultLayoutParams();
        }
        // Without a LayoutManager this gives wrap-content params, where the library throws
        // IllegalStateException.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    // ---- scrolling ----

    private int maxScroll() {
        int view = isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, contentMain - view);
    }

    private int offset() {
        return isVertical() ? getScrollY() : getScrollX();
    }

    private void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    public int getScrollState() {
        return scrollState;
    }

    /** Scrolls the content by delta along the list, within its ends; returns the distance moved. */
    private int scrollMain(int delta) {
        int from = offset();
        // Stops hard at both ends with no edge glow or overscroll, unlike the library, which draws
        // an edge effect there.
        int to = Math.max(0, Math.min(maxScroll(), from + delta));
        if (to == from) {
            return 0;
        }
        if (isVertical()) {
            scrollTo(getScrollX(), to);
        } else {
            scrollTo(to, getScrollY());
        }
        int moved = to - from;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, isVertical() ? 0 : moved, isVertical() ? moved : 0);
        }
        return moved;
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollMain(isVertical() ? y : x);
    }

    public void scrollToPosition(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        scroller.forceFinished(true);
        View v = holder.itemView;
        // Always aligns the item's start with the padded start, clamped by scrollMain, where the
        // library's LinearLayoutManager scrolls only as far as needed to show it.
        scrollMain((isVertical() ? v.getTop() - getPaddingTop() : v.getLeft() - getPaddingLeft()) - offset());
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void smoothScrollToPosition(final int position) {
        final ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        // A just inserted item has no place yet: wait for the next layout.
        post(new Runnable() {
            @Override
            public void run() {
                View v = holder.itemView;
                int target = isVertical() ? v.getTop() - getPaddingTop() : v.getLeft() - getPaddingLeft();
                target = Math.max(0, Math.min(maxScroll(), target));
                int from = offset();
                if (target == from) {
                    return;
                }
                scroller.forceFinished(true);
                if (isVertical()) {
                    // Fixed 400 ms animation whatever the distance, where the library's smooth
                    // scroller moves at a set speed per pixel.
                    scroller.startScroll(0, from, 0, target - from, 400);
                } else {
                    scroller.startScroll(from, 0, target - from, 0, 400);
                }
                setScrollState(SCROLL_STATE_SETTLING);
                postInvalidateOnAnimation();
            }
        });
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int target = isVertical() ? scroller.getCurrY() : scroller.getCurrX();
            scrollMain(target - offset());
            postInvalidateOnAnimation();
        }
        if (scroller.isFinished() && scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? contentMain : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return isVertical() ? getScrollY() : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical() ? super.computeHorizontalScrollRange() : contentMain;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return isVertical() ? 0 : getScrollX();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return isVertical() ? super.computeHorizontalScrollExtent() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    // ---- touch ----

    private boolean startDragIfMoved(float x, float y) {
        float main = isVertical() ? y - downY : x - downX;
        float cross = isVertical() ? x - downX : y - downY;
        if (Math.abs(main) > touchSlop && Math.abs(main) > Math.abs(cross)) {
            dragging = true;
            lastX = x;
            lastY = y;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (itemTouchHelper != null && itemTouchHelper.onInterceptTouchEvent(this, ev)) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfMoved(ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (itemTouchHelper != null && itemTouchHelper.onTouchEvent(this, ev)) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDragIfMoved(ev.getX(), ev.getY())) {
                    return true;
                }
                int delta = Math.round(isVertical() ? lastY - ev.getY() : lastX - ev.getX());
                lastX = ev.getX();
                lastY = ev.getY();
                scrollMain(delta);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = isVertical() ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity();
                    dragging = false;
                    if (Math.abs(velocity) > minFlingVelocity && maxScroll() > 0) {
                        int from = offset();
                        if (isVertical()) {
                            scroller.fling(0, from, 0, (int) -velocity, 0, 0, 0, maxScroll());
                        } else {
                            scroller.fling(from, 0, (int) -velocity, 0, 0, maxScroll(), 0, 0);
                        }
                        setScrollState(SCROLL_STATE_SETTLING);
                        postInvalidateOnAnimation();
                    } else {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                }
                velocityTracker.clear();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setScrollState(SCROLL_STATE_IDLE);
                return true;
        }
        return true;
    }

    // ---- nested types ----

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_POSITION;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.itemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            onBindViewHolder(holder, position);
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(recyclerViews)) {
                rv.dataSetChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int start, int count) {
            for (RecyclerView rv : new ArrayList<>(recyclerViews)) {
                rv.itemsChanged(start, count);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int start, int count) {
            for (RecyclerView rv : new ArrayList<>(recyclerViews)) {
                rv.itemsInserted(start, count);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int start, int count) {
            for (RecyclerView rv : new ArrayList<>(recyclerViews)) {
                rv.itemsRemoved(start, count);
            }
        }

        public final void notifyItemMoved(int from, int to) {
            for (RecyclerView rv : new ArrayList<>(recyclerViews)) {
                rv.itemMoved(from, to);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * All four position getters return the same value, renumbered at once on each notify; in
         * the library, layout and adapter positions can differ while updates are pending.
         */
        public final int getLayoutPosition() {
            return position;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }

        public final int getAbsoluteAdapterPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    /** Says how the items are placed: the direction of the list and the number of cells across. */
    public abstract static class LayoutManager {
        public abstract int getOrientation();

        public int getSpanCount() {
            return 1;
        }

        public LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        public boolean canScrollHorizontally() {
            return getOrientation() == HORIZONTAL;
        }

        public boolean canScrollVertically() {
            return getOrientation() == VERTICAL;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
