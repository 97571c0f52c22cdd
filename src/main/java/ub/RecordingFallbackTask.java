package ub;

import android.net.Uri;

import java.io.File;

import app.screen.ScreenRecorder;

/**
 * Runs on its own thread when MediaRecorder.stop() failed: the output holds no valid video, so
 * its MediaStore entry and its file are deleted.
 */
public final class RecordingFallbackTask implements Runnable {
    public final ScreenRecorder recorder;
    public final Uri uri;
    public final String path;
    public final int kind;

    public RecordingFallbackTask(ScreenRecorder recorder, Uri uri, String path, int kind) {
        this.recorder = recorder;
        this.uri = uri;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.uri != null) {
            this.recorder.context.getContentResolver().delete(this.uri, null, null);
        }
        if (this.path != null) {
            new File(this.path).delete();
        }
    }
}
