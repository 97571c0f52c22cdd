package app.dalnomex;

/**
 * Targets the last item. On an empty list the position is -1.
 */
public final class ScrollToEndTask implements Runnable {
    public final DalnoMex widget;

    public ScrollToEndTask(DalnoMex dalnoMex) {
        widget = dalnoMex;
    }

    @Override
    public final void run() {
        widget.photoRecycler.smoothScrollToPosition(widget.displayedPhotos.size() - 1);
    }
}
