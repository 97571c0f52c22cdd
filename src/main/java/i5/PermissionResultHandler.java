/*
 * Implements the requester's Listener with a single toast of perm_denied; neither the requester
 * nor the activity is otherwise used.
 */
package i5;

import android.widget.Toast;

import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperActivity;
import com.telriro.permissions.PermissionRequester;

/** Storage permission denied on the wallpaper screen: a short toast. */
public final class PermissionResultHandler implements PermissionRequester.Listener {
    public final WallpaperActivity activity;

    public PermissionResultHandler(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PermissionRequester requester) {
        // The literal 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, R.string.perm_denied, 0).show();
    }
}
