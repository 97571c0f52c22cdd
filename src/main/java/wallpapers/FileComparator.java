package wallpapers;

import java.io.File;
import java.util.Comparator;

/**
 * Order of the wallpaper grid: added pictures (<time>.jpg) newest first, as they are inserted after
 * the add tile; then default.jpg and the bundled wallpapers in the order they were written.
 */
public final class FileComparator implements Comparator<File> {
    private static boolean isAdded(File file) {
        String name = file.getName();
        return name.endsWith(".jpg") && !name.equals("default.jpg");
    }

    @Override
    public int compare(File a, File b) {
        boolean addedA = isAdded(a);
        boolean addedB = isAdded(b);
        if (addedA != addedB) {
            return addedA ? -1 : 1;
        }
        int byTime = addedA ? Long.compare(b.lastModified(), a.lastModified()) : Long.compare(a.lastModified(), b.lastModified());
        return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
    }
}
