package r5;

import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperActivity;
import com.telriro.permissions.PermissionRequester;

/** Storage permission granted on the wallpaper screen: opens the image picker. */
public final class ImagePermissionListener implements PermissionRequester.Listener {
    public final WallpaperActivity activity;

    public ImagePermissionListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PermissionRequester requester) {
        activity.openImagePicker();
    }
}
