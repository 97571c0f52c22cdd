package app.model;

import java.util.ArrayList;

/**
 * A folder on the home screen or in the dock: its title (label) and its apps in order.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<AppInfo> apps = new ArrayList<>();

    public FolderInfo(String label) {
        this.label = label;
    }

    public FolderInfo(AppInfo first, String label) {
        this.label = label;
        this.apps.add(first);
    }

    /**
     * A null className matches any activity of the package.
     */
    public boolean containsApp(String packageName, String className) {
        for (AppInfo app : this.apps) {
            if (app.packageName.equals(packageName) && (className == null || app.className.equals(className))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the user's label of the matching app.
     */
    public void renameApp(String packageName, String className, String label) {
        for (AppInfo app : this.apps) {
            if (app.packageName.equals(packageName) && app.className.equals(className)) {
                app.customLabel = label;
                return;
            }
        }
    }

    /**
     * Sets the icon choice of the matching app; true when the folder holds it (its icon must be
     * redrawn).
     */
    public boolean changeIcon(int iconType, String packageName, String className, String iconPath) {
        for (AppInfo app : this.apps) {
            if (app.packageName.equals(packageName) && app.className.equals(className)) {
                app.iconType = iconType;
                app.iconPath = iconPath;
                return true;
            }
        }
        return false;
    }
}
