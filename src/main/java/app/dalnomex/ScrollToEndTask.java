package app.dalnomex;

/**
 * Targets the last item. On an empty list nothing is scrolled.
 */
public final class ScrollToEndTask implements Runnable {
    public final DalnoMex widget;

    public ScrollToEndTask(DalnoMex dalnoMex) {
        widget = dalnoMex;
    }

    @Override
    public final void run() {
        if (widget.displayedPhotos.isEmpty()) {
            return;
        }
        widget.photoRecycler.smoothScrollToPosition(widget.displayedPhotos.size() - 1);
    }
}
