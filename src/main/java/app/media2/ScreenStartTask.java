package app.media2;

import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.media.ImageReader;
import android.media.projection.MediaProjection;

import com.jaltaren.customnotification.AppUtils.Preferences;

import app.screen.ScreenCapture;

/**
 * Starts a screenshot: an ImageReader of the stored screen size receives the frames of a virtual
 * display mirrored from the projection; the capture's image listener takes the first one.
 */
public final class ScreenStartTask implements Runnable {
    public final ScreenCapture capture;
    public final int kind;
    public final MediaProjection projection;

    public ScreenStartTask(ScreenCapture capture, int kind, MediaProjection projection) {
        this.capture = capture;
        this.kind = kind;
        this.projection = projection;
    }

    @Override
    public final void run() {
        ScreenCapture capture = this.capture;
        int[] sizes = Preferences.getSizes(capture.context);
        // The same orientation rule as ScreenRecorder.start: the flag keeps the stored width first.
        if (capture.capturing) {
            capture.width = sizes[0];
            capture.height = sizes[1];
        } else {
            capture.width = sizes[1];
            capture.height = sizes[0];
        }
        capture.imageReader = ImageReader.newInstance(capture.width, capture.height, PixelFormat.RGBA_8888, 2);
        capture.imageReader.setOnImageAvailableListener(capture.imageListener, capture.handler);
        // The callback must be registered before the virtual display is created.
        this.projection.registerCallback(capture.new ProjectionCallback(), capture.handler);
        capture.virtualDisplay = this.projection.createVirtualDisplay(ScreenCapture.class.getSimpleName(),
                capture.width, capture.height, capture.context.getResources().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, capture.imageReader.getSurface(), null, capture.handler);
    }
}
