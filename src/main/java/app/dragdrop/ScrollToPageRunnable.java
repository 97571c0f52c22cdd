package app.dragdrop;

/**
 * Scrolls the launcher to a fixed page index when run, so the scroll can be posted for later.
 */
public final class ScrollToPageRunnable implements Runnable {
    public final HomeScreenView launcher;
    public final int index;

    public ScrollToPageRunnable(HomeScreenView launcher, int index) {
        this.launcher = launcher;
        this.index = index;
    }

    @Override
    public void run() {
        launcher.scrollToPage(index);
    }
}
