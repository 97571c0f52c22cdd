package scrolllisteners;

import binding.BindingFactory;
import search.AdViewHolder;
import utils.ContextHelper;

/**
 * Over-scrolling the search results hides the keyboard, so the results can be read.
 */
public final class ScrollChangeListener implements BindingFactory.ScrollListener {
    public final AdViewHolder holder;

    public ScrollChangeListener(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onOverScroll(BindingFactory decor, float offset) {
        if (offset != 0.0f) {
            ContextHelper.hideKeyboard(holder.getContext(), holder.searchInput);
        }
    }
}
