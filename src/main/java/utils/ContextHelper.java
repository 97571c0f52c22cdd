package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;

import app.model.AppInfo;

/**
 * Small actions on a Context: intents to other apps, the keyboard, the window's bars, views
 * shown or hidden with a fade, and the screen-record album.
 */
public final class ContextHelper {

    /**
     * Lays the home window out under the status and navigation bars.
     */
    public static void init(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(1536);
    }

    /**
     * Hides the status bar's background: transparent, drawn over the content.
     */
    public static void hideStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(0);
        activity.getWindow().getDecorView().setSystemUiVisibility(1536);
    }

    /**
     * Grows the view in from its pivot (scale and alpha 0 -> 1, visible) or shrinks it away
     * (-> 0, then GONE), in 200 ms.
     */
    public static void setViewVisible(final View view, boolean visible) {
        view.animate().cancel();
        if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            view.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(200L).withEndAction(null).start();
        } else if (view.getVisibility() == View.VISIBLE) {
            view.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setDuration(200L).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    public static void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }

    /**
     * The permission that reads pictures (the wallpaper, the gallery).
     */
    public static String getStoragePermission() {
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
    }

    public static String getReadPermission() {
        return getStoragePermission();
    }

    public static String getPermissionName() {
        return getStoragePermission();
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dialNumber(Context context, String number) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void openCamera(Context context) {
        start(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    /**
     * The battery widget opens the system's battery usage screen.
     */
    public static void openWidgetApp(Context context) {
        start(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }

    /**
     * Asks the system to uninstall the app.
     */
    public static void uninstallApp(Context context, AppInfo appInfo) {
        start(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + appInfo.packageName)));
    }

    public static void removeApp(Context context, AppInfo appInfo) {
        uninstallApp(context, appInfo);
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(50L);
        }
    }

    private static File recordAlbum() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "RecordScreen");
    }

    /**
     * Makes sure the screen-record album exists before a recording starts.
     */
    public static void prepare(Context context) {
        File album = recordAlbum();
        if (!album.exists()) {
            album.mkdirs();
        }
    }

    /**
     * Lets the gallery see the recordings of the album.
     */
    public static void refreshGallery(Context context) {
        File[] files = recordAlbum().listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(context, paths, null, null);
    }
}
