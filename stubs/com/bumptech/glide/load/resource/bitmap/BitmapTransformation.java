// Stand-in for Glide (com.bumptech.glide.load.resource.bitmap.BitmapTransformation): a Transformation of
// bitmaps.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    /**
     * This stub uses no BitmapPool and does not check the target size, while Glide rejects sizes
     * that are neither positive nor SIZE_ORIGINAL.
     */
    @Override
    public final Bitmap transform(Context context, Bitmap toTransform, int outWidth, int outHeight) {
        return transform(toTransform, outWidth, outHeight);
    }

    protected abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);

    static Bitmap createBitmap(int width, int height) {
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }
}
