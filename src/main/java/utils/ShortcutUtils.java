/*
 * Reads another app's shortcuts for a user profile and launches one by id, both through the
 * LauncherApps system service. getShortcuts asks for dynamic, manifest and pinned shortcuts in one
 * query and pairs each with its icon drawable at the screen's density; startShortcut starts one of
 * those rows by package and id. Both swallow the platform's refusal, so callers see an empty list
 * or nothing happening instead of an exception.
 */
package utils;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Process;
import android.os.UserHandle;

import com.jaltaren.customnotification.AppModel.Mdl_Shortcut;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's shortcuts (long-press menu rows) through LauncherApps; only the default launcher may
 * read and start them.
 */
public final class ShortcutUtils {

    /**
     * The app's shortcuts as menu rows (ShortcutInfo and its icon); empty when there are none or
     * this app may not read them.
     */
    public static ArrayList<Mdl_Shortcut> getShortcuts(Context context, String packageName, UserHandle user) {
        // May be null; the permission check below is only reached when it is not.
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        List<ShortcutInfo> result = null;
        try {
            if (launcherApps != null && launcherApps.hasShortcutHostPermission()) {
                LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
                query.setPackage(packageName);
                // The three flags are ORed so one query returns every kind; a kind left out here
                // would be missing from the menu.
                query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                        | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                        | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
                // A null user falls back to the calling process's own profile.
                result = launcherApps.getShortcuts(query, user != null ? user : Process.myUserHandle());
            }
        } catch (SecurityException | IllegalStateException e) {
            // A refusal or an unavailable user leaves result null, which becomes the empty list
            // below.
            e.printStackTrace();
        }
        ArrayList<Mdl_Shortcut> rows = new ArrayList<>();
        if (result != null) {
            // Asking for each icon at the display's density gives a drawable sized for this
            // screen.
            int density = context.getResources().getDisplayMetrics().densityDpi;
            for (ShortcutInfo info : result) {
                // launcherApps cannot be null here, because result is only set inside the branch
                // that checked it.
                rows.add(new Mdl_Shortcut(info, launcherApps.getShortcutIconDrawable(info, density)));
            }
        }
        return rows;
    }

    public static void startShortcut(LauncherApps launcherApps, String packageName, String id, UserHandle user) {
        try {
            // Neither source bounds nor launch options are passed, so the shortcut starts with
            // default launch options.
            launcherApps.startShortcut(packageName, id, null, null, user);
        } catch (SecurityException | IllegalStateException | android.content.ActivityNotFoundException e) {
            // Failures are only logged; the caller gets no result telling whether the shortcut
            // started.
            e.printStackTrace();
        }
    }
}
