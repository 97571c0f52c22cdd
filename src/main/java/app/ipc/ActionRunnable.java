package app.ipc;

import java.io.File;

import app.dragdrop.ItemMenuListener;
import app.dragdrop.LauncherItemView;

/**
 * Runs one of several actions chosen by kind. 2 dismisses an item menu. Any other value deletes
 * the file whose path is target. Target must have the type its kind casts to.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                ((ItemMenuListener) ((LauncherItemView) this.target).actions).dismiss();
                return;
            }
            default: {
                String path = (String) this.target;
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                return;
            }
        }
    }
}
