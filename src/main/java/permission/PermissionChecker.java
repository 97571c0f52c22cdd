package permission;

import android.content.Context;

/**
 * Permission checks used by the widget renderers.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    /**
     * PackageManager.PERMISSION_GRANTED when the app may read the calendar.
     */
    public static int checkCalendarPermission(Context context) {
        return context.checkSelfPermission("android.permission.READ_CALENDAR");
    }
}
