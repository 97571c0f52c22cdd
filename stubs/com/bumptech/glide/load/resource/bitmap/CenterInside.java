// Stand-in for Glide (com.bumptech.glide.load.resource.bitmap.CenterInside): shrinks the image to fit inside
// the target size, keeping its proportions; a smaller image stays as it is.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

public class CenterInside extends BitmapTransformation {

    @Override
    protected Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform.getWidth() <= outWidth && toTransform.getHeight() <= outHeight) {
            return toTransform;
        }
        float scale = Math.min(outWidth / (float) toTransform.getWidth(), outHeight / (float) toTransform.getHeight());
        int width = Math.max(1, Math.round(toTransform.getWidth() * scale));
        int height = Math.max(1, Math.round(toTransform.getHeight() * scale));
        return Bitmap.createScaledBitmap(toTransform, width, height, true);
    }
}
