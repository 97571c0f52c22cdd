// Stand-in for the premium helper's analytics and ad hooks (ActionTracker; the tree also names it
// ej./util./app.tracking.ActionTracker). With no ads, no analytics and no offers these hooks do nothing,
// except shareApp, which shares the app's store link.
package tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActionTracker {

    private ActionTracker() {
    }

    /** Told before the app opens another app's screen (so coming back is no new session). */
    public static void beforeStartActivity() {
    }

    public static void markExternalLaunch() {
    }

    public static void markLeavingApp() {
    }

    public static void onLeaveApp() {
    }

    public static void trackSettingsOpened() {
    }

    public static void trackPickerOpen() {
    }

    public static void logOpen() {
    }

    public static void track() {
    }

    public static void record() {
    }

    public static void logDismiss(Activity activity) {
    }

    public static void markBackPressed(Activity activity) {
    }

    public static void onIntroComplete(Activity activity) {
    }

    public static void refresh(Activity activity) {
    }

    public static void onScreenOpened(Activity activity) {
    }

    public static void onScreenClosed(Activity activity) {
    }

    public static void trackScreenOpen(Activity activity) {
    }

    public static void trackScreenClose(Activity activity) {
    }

    public static void trackIntroOpened(Activity activity) {
    }

    public static void trackIntroClosed(Activity activity) {
    }

    /** Opens the share sheet with the app's store link. */
    public static void shareApp(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
