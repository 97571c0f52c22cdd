/*
 * Orders apps by label while ignoring case, so "apple" sorts before "Banana", although plain
 * compareTo would put "Banana" first.
 */
package searchui;

import java.util.Comparator;

import app.model.AppInfo;

public final class AppNameComparator implements Comparator<AppInfo> {
    public static final AppNameComparator INSTANCE = new AppNameComparator();

    @Override
    public final int compare(AppInfo a, AppInfo b) {
        return a.label.toLowerCase().compareTo(b.label.toLowerCase());
    }
}
