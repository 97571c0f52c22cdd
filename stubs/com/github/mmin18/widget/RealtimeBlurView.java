// Stand-in for RealtimeBlurView (com.github.mmin18.widget.RealtimeBlurView): a view that shows a blurred
// copy of the window content behind it, tinted with an overlay colour. Before each frame it draws the
// window (without itself) into a bitmap scaled down by the downsample factor, blurs it with a plain box
// blur in Java, and redraws itself only when that picture changed.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Arrays;

public class RealtimeBlurView extends View {
    private static int rendering;

    private float blurRadius;
    private float downsampleFactor = 4f;
    private int overlayColor = 0xAAFFFFFF;
    private Bitmap blurred;
    private int[] pixels;
    private int[] lastPixels;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private View decor;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (isShown() && getWidth() > 0 && getHeight() > 0 && decor != null) {
                capture();
            }
            return true;
        }
    };

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the default radius is set here, and attrs is just passed to super, unlike the
        // library, which reads its radius, downsample factor and overlay colour from layout
        // attributes.
        blurRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setBlurRadius(float radius) {
        blurRadius = radius;
        lastPixels = null;
        invalidate();
    }

    public void setDownsampleFactor(float factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }
        downsampleFactor = factor;
        lastPixels = null;
        invalidate();
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        decor = getRootView();
        decor.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (decor != null) {
            decor.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            decor = null;
        }
        blurred = null;
        super.onDetachedFromWindow();
    }

    private void capture() {
        int w = Math.max(1, (int) (getWidth() / downsampleFactor));
        int h = Math.max(1, (int) (getHeight() / downsampleFactor));
        if (blurred == null || blurred.getWidth() != w || blurred.getHeight() != h) {
            blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            pixels = new int[w * h];
            lastPixels = null;
        }
        int[] mine = new int[2];
        int[] root = new int[2];
        getLocationInWindow(mine);
        decor.getLocationInWindow(root);
        blurred.eraseColor(0);
        Canvas canvas = new Canvas(blurred);
        canvas.scale(w / (float) getWidth(), h / (float) getHeight());
        canvas.translate(root[0] - mine[0], root[1] - mine[1]);
        rendering++;
        try {
            decor.draw(canvas);
        } finally {
            rendering--;
        }
        blurred.getPixels(pixels, 0, w, 0, 0, w, h);
        if (lastPixels != null && Arrays.equals(pixels, lastPixels)) {
            return;
        }
        lastPixels = pixels.clone();
        // The radius is not capped here, while the library limits the downsampled radius to 25 and
        // raises the downsample factor to keep the blur size.
        int radius = Math.round(blurRadius / downsampleFactor);
        // Two box passes only approximate a Gaussian, while the library blurs with RenderScript's
        // Gaussian ScriptIntrinsicBlur.
        boxBlur(pixels, w, h, radius);
        boxBlur(pixels, w, h, radius);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        invalidate();
    }

    /** One horizontal and one vertical running-average pass over the ARGB pixels. */
    private static void boxBlur(int[] px, int w, int h, int r) {
        if (r < 1) {
            return;
        }
        int[] tmp = new int[px.length];
        pass(px, tmp, w, h, r, 1, w);
        pass(tmp, px, h, w, r, w, 1);
    }

    private static void pass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                if (i >= 0 && i < len) {
                    int c = in[base + i * step];
                    a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                    count++;
                }
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (int) (a / count) << 24 | (int) (red / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                int leave = i - r, enter = i + r + 1;
                if (leave >= 0) {
                    int c = in[base + leave * step];
                    a -= c >>> 24; red -= (c >> 16) & 0xFF; g -= (c >> 8) & 0xFF; b -= c & 0xFF;
                    count--;
                }
                if (enter < len) {
                    int c = in[base + enter * step];
                    a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                    count++;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (rendering > 0) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurred != null) {
            src.set(0, 0, blurred.getWidth(), blurred.getHeight());
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurred, src, dst, paint);
        }
        canvas.drawColor(overlayColor);
    }
}
