/*
 * Opens a URL through an ACTION_VIEW intent and leaves the choice of app to the system.
 */
package links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Opens a web link in the browser. */
public final class IntentLauncher {

    private IntentLauncher() {
    }

    public static void open(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app can handle the link, the error is printed and the call returns normally.
            e.printStackTrace();
        }
    }
}
