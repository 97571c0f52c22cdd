/*
 * Walks the stored path list and deletes each file that exists; for any kind but 6, run does
 * nothing. The list is kept by reference, not copied, so changes the caller makes before run are
 * seen.
 */
package app.dragdrop;

import java.io.File;
import java.util.ArrayList;

/**
 * Background step after a photo widget is removed (kind 6): its copied pictures are deleted.
 */
public final class PhotoDeleteTask implements Runnable {
    public final HomeScreenView home;
    public final ArrayList<String> paths;
    public final int kind;

    public PhotoDeleteTask(HomeScreenView home, ArrayList<String> paths, int kind) {
        this.home = home;
        this.paths = paths;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
