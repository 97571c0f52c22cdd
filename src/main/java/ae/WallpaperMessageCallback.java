/*
 * On the main thread, closes the activity's loading dialog if it is open and then shows a done
 * toast for what 1 and an error toast for every other what.
 */
package ae;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperActivity;

/** Main-thread end of WallpaperSaveTask: the loading dialog closes; what 1 = done, what 2 = error. */
public final class WallpaperMessageCallback implements Handler.Callback {
    public final WallpaperActivity activity;

    public WallpaperMessageCallback(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        // The check lets a result arrive when the dialog was never created or has already closed.
        if (activity.wallpaperPresenter != null && activity.wallpaperPresenter.isShowing()) {
            activity.wallpaperPresenter.dismiss();
        }
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, message.what == 1 ? R.string.done : R.string.error, 0).show();
        return true;
    }
}
