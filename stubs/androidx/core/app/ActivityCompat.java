// Stand-in for AndroidX Core (androidx.core.app.ActivityCompat): runtime permission requests.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
