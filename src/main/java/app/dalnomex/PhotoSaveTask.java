package app.dalnomex;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs on a worker thread when a photo widget is added: deletes the photos that were cropped for
 * the other size and are not used by the widget. The list is copied when the task is made.
 */
public final class PhotoSaveTask implements Runnable {
    private final ArrayList<String> paths;

    public PhotoSaveTask(ArrayList<String> paths) {
        this.paths = new ArrayList<>(paths);
    }

    @Override
    public final void run() {
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
