package helpers;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permission checks.
 */
public final class PermissionUtils {

    /**
     * Told when a permission request was refused.
     */
    public interface Callback {
        void onDenied(Object obj);
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
