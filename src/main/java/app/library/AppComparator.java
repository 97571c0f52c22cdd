package app.library;

import java.util.Comparator;

import app.model.AppInfo;

/**
 * Comparator used by AppLibraryView on the first setAllApp call.
 */
public final class AppComparator implements Comparator {
    
    // Every pair compares as equal, so sorting keeps the input order
    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo appInfo = (AppInfo) obj;
        AppInfo appInfo2 = (AppInfo) obj2;
        return 0;
    }
}
