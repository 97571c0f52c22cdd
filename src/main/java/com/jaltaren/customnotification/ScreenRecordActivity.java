package com.jaltaren.customnotification;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import d.ActivityResultLauncher;

import e.StartActivityForResult;

public class ScreenRecordActivity extends AppCompatActivity {
    public MediaProjectionManager mediaProjectionManager;

    public static final int DEFAULT_VALUE = 0;

    public final ActivityResultLauncher<Intent> screenCaptureLauncher =
            registerForActivityResult(new StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();

                    if (intent != null) {
                        Intent intentScreen = new Intent(
                                ScreenRecordActivity.this,
                                ScreenRecorderService.class
                        );
                        intentScreen.putExtra(ConstantsMethod.KEY_DATA, intent);


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intentScreen);
                        } else {
                            startService(intentScreen);
                        }
                    }
                }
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
            if (mediaProjectionManager != null) {
                Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
                screenCaptureLauncher.launch(captureIntent);
            }
        }, 100);
    }

}
