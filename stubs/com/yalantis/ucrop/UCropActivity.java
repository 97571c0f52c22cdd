// Stand-in for uCrop (com.yalantis.ucrop.UCropActivity): the crop screen, without its UI. It reads the
// source image (extra com.yalantis.ucrop.InputUri), cuts the largest centred part with the asked aspect
// ratio (AspectRatioX/Y; none given keeps the whole image), scales it down to MaxSizeX/Y, writes it to the
// destination (OutputUri; PNG if its name ends in .png, else JPEG) and finishes with RESULT_OK and the
// output uri, or with RESULT_ERROR (96) and the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final int RESULT_ERROR = 96;

    /**
     * Finishes inside onCreate without showing any crop screen, unlike uCrop, where the user moves
     * and confirms the crop before a result is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(EXTRA_OUTPUT_URI);
        try {
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri must be specified");
            }
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IllegalArgumentException("Cannot decode " + input);
            }
            Bitmap cropped = crop(source, intent.getFloatExtra(EXTRA_ASPECT_RATIO_X, 0f),
                    intent.getFloatExtra(EXTRA_ASPECT_RATIO_Y, 0f));
            Bitmap result = scaleDown(cropped, intent.getIntExtra(EXTRA_MAX_SIZE_X, 0),
                    intent.getIntExtra(EXTRA_MAX_SIZE_Y, 0));
            String name = output.getLastPathSegment();
            // The format follows the output name's extension in this stub; uCrop takes it from its
            // compression-format option, JPEG by default, and ignores the name.
            Bitmap.CompressFormat format = name != null && name.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                result.compress(format, 90, out);
            }
            // The result here lacks the crop aspect ratio and offset extras that uCrop also
            // returns.
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_OUTPUT_URI, output)
                    .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, result.getWidth())
                    .putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, result.getHeight()));
        } catch (Exception e) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, e));
        }
        finish();
    }

    private static Bitmap crop(Bitmap source, float ratioX, float ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = Math.round(width * ratioY / ratioX);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.round(height * ratioX / ratioY);
        }
        width = Math.max(1, width);
        height = Math.max(1, height);
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }

    private static Bitmap scaleDown(Bitmap bitmap, int maxX, int maxY) {
        float scale = 1f;
        if (maxX > 0 && bitmap.getWidth() > maxX) {
            scale = maxX / (float) bitmap.getWidth();
        }
        if (maxY > 0 && bitmap.getHeight() * scale > maxY) {
            scale = maxY / (float) bitmap.getHeight();
        }
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
