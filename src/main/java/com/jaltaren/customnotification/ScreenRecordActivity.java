/*
 * Asks the user for screen-capture consent, passes the result to Service_Screen, then closes.
 * onCreate gets the MediaProjectionManager and, after a short delay, launches the system capture
 * prompt through a launcher registered when the activity is constructed. The callback passes the
 * result data on approval and null on refusal.
 */
package com.jaltaren.customnotification;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import com.jaltaren.customnotification.AppAllService.Service_Screen;

public class ScreenRecordActivity extends AppCompatActivity {
    public MediaProjectionManager mediaProjectionManager;

    public static final int DEFAULT_VALUE = 0;

    /**
     * AndroidX requires registerForActivityResult to run before the activity is started, which is
     * why the launcher is registered as a field initializer.
     */
    public final ActivityResultLauncher<Intent> screenCaptureLauncher =
            registerForActivityResult(new StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();

                    // Service_Screen keeps the consent and restarts itself with its saved action.
                    Service_Screen.startRecording(ScreenRecordActivity.this, intent);
                } else {
                    // A refusal clears the stored consent and refreshes the record tile.
                    Service_Screen.startRecording(ScreenRecordActivity.this, null);
                }
                // The activity closes after either outcome, so it stays open only while the prompt
                // is shown.
                finish();
            });

    public ScreenRecordActivity() {
        super();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Khởi tạo MediaProjectionManager
        mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);

        // Trễ 100ms
        new Handler().postDelayed(() -> {
            // If the system returns no MediaProjectionManager, no prompt is launched and the
            // activity stays open, because finish is called only from the result callback.
            if (mediaProjectionManager != null) {
                Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
                screenCaptureLauncher.launch(captureIntent);
            }
        }, 100);
    }

}
