package task;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.screen.ScreenCapture;

/**
 * Runs on its own thread: writes a captured screen bitmap as a PNG into Pictures/Screenshots and
 * sends its Uri to the capture's handler (what == 1), which shows the preview.
 */
public final class BitmapWriteTask implements Runnable {
    public final ScreenCapture capture;
    public final int kind;
    public final Bitmap bitmap;

    public BitmapWriteTask(ScreenCapture capture, int kind, Bitmap bitmap) {
        this.capture = capture;
        this.kind = kind;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ScreenCapture capture = this.capture;
        Bitmap bitmap = this.bitmap;
        // The captured bitmap can be wider than the screen by the row padding: keep the screen part.
        if (bitmap.getWidth() > capture.width) {
            Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, capture.width, capture.height);
            bitmap.recycle();
            bitmap = cropped;
        }
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        folder.mkdirs();
        capture.outputPath = folder + File.separator + "screenshot_" + System.currentTimeMillis() + ".png";
        try (FileOutputStream out = new FileOutputStream(capture.outputPath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ex) {
            return;
        } finally {
            bitmap.recycle();
        }
        MediaScannerConnection.scanFile(capture.context, new String[]{capture.outputPath}, null, null);
        capture.handler.obtainMessage(1, Uri.fromFile(new File(capture.outputPath))).sendToTarget();
    }
}
