// Stand-in for Glide (com.bumptech.glide.load.Transformation): changes a decoded image for a target size.
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> {
    /** Returns the changed resource for a target of outWidth x outHeight pixels. */
    T transform(Context context, T resource, int outWidth, int outHeight);
}
