/*
 * Reacts to a result returned to HomeActivity. A successful result with data starts a
 * UCropActivity crop of the picked image into a timestamped JPEG path in the home folder, with
 * aspect ratio and size limit chosen from the activity's lastAppWidgetId. A cancelled result with
 * data instead releases the widget id it carries through the activity's AppWidgetHost.
 */
package app.callback;

import android.appwidget.AppWidgetHost;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.HomeActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

/**
 * The activity result of HomeActivity's picture chooser: host is the HomeActivity.
 */
public final class HomeResultCallback implements ActivityResultCallback<ActivityResult> {

    public final Object host;

    @Override
    public final void onActivityResult(ActivityResult o) {
        HomeActivity activity = (HomeActivity) this.host;
        ActivityResult result = (ActivityResult) o;
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        // -1 is Activity.RESULT_OK; when data is null neither branch acts, since the other branch
        // also needs data.
        if (resultCode == -1 && data != null) {
            String fileName = System.currentTimeMillis() + ".jpg";
            activity.pickedImagePath = Make_Other.getHomeFolder(activity) + "/" + fileName;
            int widgetKind = activity.lastAppWidgetId;
            int ratioX = 1;
            int ratioY;
            int maxSize;
            // Crop shape depends on the widget the image is picked for
            if (widgetKind == 8) {
                ratioX = 1107;
                maxSize = 900;
                ratioY = 512;
            } else if (widgetKind != 16) {
                maxSize = 512;
                ratioY = ratioX;
            } else {
                maxSize = 900;
                ratioY = ratioX;
            }

            Uri source = data.getData();
            Uri destination = Uri.fromFile(new File(activity.pickedImagePath));
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putParcelable("com.yalantis.ucrop.InputUri", source);
            extras.putParcelable("com.yalantis.ucrop.OutputUri", destination);
            extras.putFloat("com.yalantis.ucrop.AspectRatioX", (float) ratioX);
            extras.putFloat("com.yalantis.ucrop.AspectRatioY", (float) ratioY);
            // The same limit goes to both axes, so for the 1107:512 shape the width reaches it
            // first.
            extras.putInt("com.yalantis.ucrop.MaxSizeX", maxSize);
            extras.putInt("com.yalantis.ucrop.MaxSizeY", maxSize);
            intent.setClass(activity, UCropActivity.class);
            intent.putExtras(extras);
            activity.startActivityForResult(intent, 69);
        } else {
            // 0 is Activity.RESULT_CANCELED; an appWidgetId of -1, the default when the extra is
            // absent, skips the deletion, as does a missing host.
            if (resultCode == 0 && data != null) {
                int widgetId = data.getIntExtra("appWidgetId", -1);
                if (widgetId != -1) {
                    AppWidgetHost widgetHost = activity.appWidgetHost;
                    if (widgetHost != null) {
                        widgetHost.deleteAppWidgetId(widgetId);
                    }
                }
            }

        }
    }

    public HomeResultCallback(Object host) {
        this.host = host;
    }
}
