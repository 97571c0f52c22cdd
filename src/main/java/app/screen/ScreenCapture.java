/*
 * Takes one screenshot from an ImageReader fed by a media projection. ImageListener turns the
 * newest frame into a bitmap and hands a copy to a BitmapWriteTask on a new thread. It then closes
 * the reader and posts an AnimEndRunner to the handler. The handler passes its messages to
 * UriResultHandler, which forwards results to the HomeCallback. width and height must hold the
 * frame size before a frame arrives, because the bitmap's size is derived from them.
 */
package app.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.widget.Toast;

import com.jaltaren.customnotification.R;

import java.nio.ByteBuffer;

import app.controls.HomeCallback;

import util.AnimEndRunner;
import task.BitmapWriteTask;

public final class ScreenCapture {
  public final Context context;
  public final Handler handler;
  public final ScreenCapture.ImageListener imageListener;
  public MediaProjection projection;
  public ImageReader imageReader;
  public VirtualDisplay virtualDisplay;
  public boolean capturing;
  public String outputPath;
  public int width, height;

  public ScreenCapture(Context context, HomeCallback callback) {
    this.imageListener = new ImageListener();
    this.context = context;
    this.handler = new Handler(new UriResultHandler(callback));
  }

  public final class ImageListener implements ImageReader.OnImageAvailableListener {
    @Override
    public final void onImageAvailable(ImageReader img) {
      try {
        Image image = img.acquireLatestImage();
        if (image != null) {
          Image.Plane[] planes = image.getPlanes();
          if (planes[0].getBuffer() == null) { return; }
          ByteBuffer buffer = planes[0].getBuffer();
          int rowStride = planes[0].getRowStride();
          int pixelStride = planes[0].getPixelStride();
          // Extra pixels per row caused by the buffer's row stride
          int rowPadding = rowStride - pixelStride * width;
          // Bitmap width includes the padding in pixels. With width 1080, pixelStride 4 and
          // rowStride 4352, rowPadding is 32 bytes, which is 8 pixels, giving 1088.
          Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
          bitmap.copyPixelsFromBuffer(buffer);
          // The writer thread gets its own bitmap, so recycling the original below does not affect
          // the write.
          final Bitmap copy = Bitmap.createBitmap(bitmap);
          new Thread(new BitmapWriteTask(ScreenCapture.this, 3, copy)).start();
          image.close();
          bitmap.recycle();
        }
      } catch (Exception ex) {
        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
      }
      // Reached after a decoded frame, a null image or an exception, so each reader serves exactly
      // one callback.
      imageReader.close();
      handler.post(new AnimEndRunner(ScreenCapture.this, 3));
    }
  }

  public final class ProjectionCallback extends MediaProjection.Callback {
    // Enclosing capture, used by CaptureCleanup
    final ScreenCapture outer = ScreenCapture.this;

    @Override
    public final void onStop() {
      handler.post(new CaptureCleanup(this));
    }
  }
}
