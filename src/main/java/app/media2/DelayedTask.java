package app.media2;

import app.cards.FolderItemView;

/**
 * A Runnable posted with a delay, for several owners; kind tells what target is and what is done.
 * Owners add their case.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // An app has hovered 500 ms over a folder: the host opens the folder.
            case 8: {
                FolderItemView folder = (FolderItemView) this.target;
                if (folder.touchListener != null) {
                    folder.touchListener.onCardCollapsed(folder);
                }
                return;
            }
            default:
                return;
        }
    }
}
