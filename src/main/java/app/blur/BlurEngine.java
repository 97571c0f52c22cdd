/*
 * Blur contract: prepareBlur readies a bitmap and radius, blurBitmap runs the blur, and release
 * frees the resources.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;

public interface BlurEngine {

   void blurBitmap(Bitmap input, Bitmap output);

   boolean prepareBlur(Context context, Bitmap bitmap, float radius);

   void release();
}
