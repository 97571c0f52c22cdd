/*
 * Handles two unrelated events for two screens. When an image pick returns RESULT_OK with data, it
 * names a new timestamped JPEG in the control folder, records the name and full path on the
 * activity, creates the file and launches UCropActivity to crop the picked image into it. A toggle
 * instead stores the audio setting on the video setup screen and refreshes its views.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.Controls.ControlCActivity;
import com.jaltaren.customnotification.UiApplica.Controls.VideoSetupActivity;
import com.jaltaren.customnotification.ViewCustom.IO_SwitchIcon;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;

/**
 * owner is cast per entry point: ControlCActivity for onActivityResult, VideoSetupActivity for
 * onToggle.
 */
public final class ControlResultCallback implements ActivityResultCallback<ActivityResult>,
        IO_SwitchIcon.OnToggleListener {

    public final Object owner;

    @Override
    public final void onActivityResult(ActivityResult o) {
        ControlCActivity activity = (ControlCActivity) this.owner;
        ActivityResult result = (ActivityResult) o;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The name is the current time in milliseconds plus .jpg; both activity fields are
                // set before the file is created, so they hold the new path even when creation
                // fails.
                activity.pendingData = System.currentTimeMillis() + ".jpg";
                activity.wallpaperControl = Make_Other.getControlFolder(activity) + "/" + activity.pendingData;

                try {
                    File file = new File(activity.wallpaperControl);
                    // The boolean result is not checked, so an existing file at that path is used
                    // as is.
                    file.createNewFile();
                    // The stored sizes serve both as aspect ratio and as output limit: sizes of
                    // 1080 and 1920 ask for a 1080:1920 crop capped at 1080 by 1920 pixels.
                    int[] size = Preferences.getSizes(activity);
                    int width = size[0];
                    int height = size[1];
                    Uri source = data.getData();
                    Uri destination = Uri.fromFile(file);
                    Intent intent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putParcelable("com.yalantis.ucrop.InputUri", source);
                    extras.putParcelable("com.yalantis.ucrop.OutputUri", destination);
                    extras.putFloat("com.yalantis.ucrop.AspectRatioX", (float) width);
                    extras.putFloat("com.yalantis.ucrop.AspectRatioY", (float) height);
                    extras.putInt("com.yalantis.ucrop.MaxSizeX", width);
                    extras.putInt("com.yalantis.ucrop.MaxSizeY", height);
                    intent.setClass(activity, UCropActivity.class);
                    intent.putExtras(extras);
                    activity.startActivityForResult(intent, 69);
                } catch (IOException e) {
                    Toast toast = Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }

    }

    @Override
    public final void onToggle(boolean enabled) {
        VideoSetupActivity activity = (VideoSetupActivity) this.owner;
        activity.settings.setEnaAudio(enabled);
        activity.updateViews();
    }

    public ControlResultCallback(Object owner) {
        this.owner = owner;
    }
}
