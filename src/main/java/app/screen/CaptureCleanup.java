/*
 * Runs after the capture's media projection stops and undoes the capture setup: it releases the
 * virtual display and detaches the image listener, skipping either one that is null. It then
 * unregisters the stored callback from the projection, which must be non-null by this point.
 */
package app.screen;

import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;

public final class CaptureCleanup implements Runnable {
  public final ScreenCapture.ProjectionCallback projectionCallback;

  public CaptureCleanup(final ScreenCapture.ProjectionCallback projectionCallback) {
    this.projectionCallback = projectionCallback;
  }

  @Override
  public final void run() {
    final ScreenCapture.ProjectionCallback projectionCallback = this.projectionCallback;
    final ScreenCapture mCastService = projectionCallback.outer;
    final VirtualDisplay virtualDisplay = mCastService.virtualDisplay;
    if (virtualDisplay != null) {
      virtualDisplay.release();
    }
    final ImageReader imageReader = mCastService.imageReader;
    if (imageReader != null) {
      imageReader.setOnImageAvailableListener(null, null);
    }
    mCastService.projection.unregisterCallback(projectionCallback);
  }
}
