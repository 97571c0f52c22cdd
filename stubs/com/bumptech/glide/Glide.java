// Stand-in for Glide (com.bumptech.glide.Glide): with(context or view) starts an image request. Requests
// here are plain: the image is decoded at once with BitmapFactory (files, content uris, assets through
// file:///android_asset/ urls, resources, bitmaps, drawables), transformed and set on the ImageView.
// There is no cache and no network loading.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(View view) {
        return new RequestManager(view.getContext());
    }
}
