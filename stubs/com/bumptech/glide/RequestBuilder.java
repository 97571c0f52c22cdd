// Stand-in for Glide (com.bumptech.glide.RequestBuilder): one image request. into(ImageView) shows the
// placeholder, decodes the model at once (sampled down towards the target size), runs the transformations
// and sets the result; if the image cannot be had it shows the error image (else the placeholder).
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final Context context;
    private final Object model;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        copyFrom(options);
        return this;
    }

    /**
     * No main-thread check and no waiting for layout: Glide's into asserts the main thread, loads
     * off it and adds a default crop or fit from the view's scale type, while here only the given
     * transformations run.
     */
    public ImageView into(ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(null);
        }
        if (plain() && (model instanceof Drawable || model instanceof Integer)) {
            try {
                Drawable drawable = model instanceof Drawable ? (Drawable) model : context.getDrawable((Integer) model);
                if (drawable != null) {
                    view.setImageDrawable(drawable);
                    return view;
                }
            } catch (RuntimeException e) {
                // a missing resource: the error image below
            }
        }
        Bitmap bitmap;
        try {
            bitmap = load(view);
        } catch (IOException | RuntimeException e) {
            bitmap = null;
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (errorId != 0) {
            view.setImageResource(errorId);
        }
        return view;
    }

    private boolean plain() {
        return overrideWidth == -1 && (transformations == null || transformations.isEmpty());
    }

    /** Returns the finished bitmap, or null when the model gives none. */
    private Bitmap load(ImageView view) throws IOException {
        int[] size = targetSize(view);
        Bitmap bitmap;
        if (model instanceof Bitmap) {
            bitmap = (Bitmap) model;
        } else if (model instanceof Drawable || model instanceof Integer) {
            Drawable drawable = model instanceof Drawable ? (Drawable) model : context.getDrawable((Integer) model);
            if (drawable == null) {
                return null;
            }
            bitmap = toBitmap(drawable, size);
        } else if (model instanceof File) {
            bitmap = decode(new FileInputStream((File) model), new FileInputStream((File) model), size);
        } else if (model instanceof Uri) {
            bitmap = decodeUri((Uri) model, size);
        } else if (model instanceof String) {
            String path = (String) model;
            if (path.startsWith(ASSET_PREFIX)) {
                String asset = path.substring(ASSET_PREFIX.length());
                bitmap = decode(context.getAssets().open(asset), context.getAssets().open(asset), size);
            } else if (path.contains("://") || path.startsWith(ContentResolver.SCHEME_CONTENT + ":")) {
                bitmap = decodeUri(Uri.parse(path), size);
            } else {
                bitmap = decode(new FileInputStream(path), new FileInputStream(path), size);
            }
        } else {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        if (transformations != null) {
            int width = size[0] > 0 ? size[0] : bitmap.getWidth();
            int height = size[1] > 0 ? size[1] : bitmap.getHeight();
            for (Transformation<Bitmap> transformation : transformations) {
                bitmap = transformation.transform(context, bitmap, width, height);
            }
        }
        return bitmap;
    }

    /** The override size, else the view's size, else its layout size; 0 where none is known. */
    private int[] targetSize(ImageView view) {
        if (overrideWidth != -1) {
            return new int[]{overrideWidth, overrideHeight};
        }
        // Read at once; Glide waits for layout to measure the view, whereas here a view not yet
        // laid out and without a fixed layout size gives 0, so the screen size drives sampling.
        int width = view.getWidth();
        int height = view.getHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width <= 0 && lp != null && lp.width > 0) {
            width = lp.width;
        }
        if (height <= 0 && lp != null && lp.height > 0) {
            height = lp.height;
        }
        return new int[]{Math.max(0, width), Math.max(0, height)};
    }

    private Bitmap decodeUri(Uri uri, int[] size) throws IOException {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null
                && uri.getPath().startsWith("/android_asset/")) {
            String asset = uri.getPath().substring("/android_asset/".length());
            return decode(context.getAssets().open(asset), context.getAssets().open(asset), size);
        }
        ContentResolver resolver = context.getContentResolver();
        return decode(resolver.openInputStream(uri), resolver.openInputStream(uri), size);
    }

    /** Reads the bounds from the first stream, then decodes the second, sampled down towards the size. */
    private Bitmap decode(InputStream boundsStream, InputStream stream, int[] size) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(boundsStream, null, options);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int wantW = size[0] > 0 ? size[0] : metrics.widthPixels;
            int wantH = size[1] > 0 ? size[1] : metrics.heightPixels;
            int sample = 1;
            // Power-of-two sampling only, keeping both sides at least the wanted size: 4000x3000
            // for 1000x1000 decodes at 2000x1500; Glide also rescales towards the exact size its
            // downsample strategy picks.
            while (options.outWidth / (sample * 2) >= wantW && options.outHeight / (sample * 2) >= wantH) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // No EXIF rotation and only a GIF's first frame, unlike Glide, which rotates JPEGs by
            // their orientation tag and plays GIFs.
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            if (boundsStream != null) {
                boundsStream.close();
            }
            if (stream != null) {
                stream.close();
            }
        }
    }

    private static Bitmap toBitmap(Drawable drawable, int[] size) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size[0];
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size[1];
        if (width <= 0 || height <= 0) {
            width = Math.max(1, size[0]);
            height = Math.max(1, size[1]);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
