package workers;

import java.io.File;

/**
 * Folder clean-up run after a new wallpaper is saved (kind 3): every file in dir except keepName is
 * deleted, so only the current picture stays.
 */
public final class BackgroundTask implements Runnable {
    public final String dir;
    public final String keepName;
    public final int kind;

    public BackgroundTask(String dir, String keepName, int kind) {
        this.dir = dir;
        this.keepName = keepName;
        this.kind = kind;
    }

    @Override
    public void run() {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && !file.getName().equals(keepName)) {
                file.delete();
            }
        }
    }
}
