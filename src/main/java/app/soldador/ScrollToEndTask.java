/*
 * Runnable that scrolls a PhotoSettingCard's grid to its last photo when run.
 */
package app.soldador;

public final class ScrollToEndTask implements Runnable {
    public final PhotoSettingCard host;

    public ScrollToEndTask(PhotoSettingCard header) {
        this.host = header;
    }

    @Override
    public final void run() {
        host.getPos();
    }
}
