package app.dalnomex;

import java.io.File;

/**
 * Deletes a photo file on a worker thread. A file that no longer exists is skipped.
 */
public final class FileDeleteTask implements Runnable {
    public final int index;
    public final DalnoMex widget;
    // Read on the creating thread, before the widget removes the entry from its list
    private final String filePath;

    /**
     * i must be a valid index into displayedPhotos when this is constructed.
     */
    public FileDeleteTask(DalnoMex dalnoMex, int i) {
        widget = dalnoMex;
        index = i;
        filePath = widget.displayedPhotos.get(index);
    }

    @Override
    public final void run() {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
