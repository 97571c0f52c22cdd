package binding;

import android.widget.ScrollView;

/**
 * Stand-in for the over-scroll decoration library that the app calls under the names
 * binding./app.binding./scrolling./f./app.common.BindingFactory (over-scroll "bounce" on scroll
 * views). Plain: the scroll view keeps its normal edge effect, no bounce is drawn and no over-scroll
 * offset is reported to scrollListener.
 */
public final class BindingFactory {
    public final ScrollView view;
    public ScrollListener scrollListener;

    public BindingFactory(ScrollView view) {
        this.view = view;
    }

    /** Decorates a scroll view; returns the decoration. */
    public static BindingFactory configureScrollView(ScrollView scrollView) {
        return new BindingFactory(scrollView);
    }

    /** Same as configureScrollView, under the name the search panel's builder uses. */
    public static BindingFactory attachTo(ScrollView scrollView) {
        return configureScrollView(scrollView);
    }

    /** Over-scroll offset listener (offset in pixels, positive when pulled down). */
    public interface ScrollListener {
        void onOverScroll(BindingFactory decor, float offset);
    }
}
