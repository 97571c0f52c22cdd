/*
 * Blurs bitmaps with the androidx RenderScript blur intrinsic. The first prepareBlur creates the
 * context and blur script, and every prepareBlur sets the radius and rebuilds both allocations
 * from the bitmap it is given. blurBitmap then moves pixels from the input bitmap through the
 * script into the output bitmap. release frees the allocations, script and context, and a later
 * prepareBlur builds them again. A creation failure is rethrown for debuggable apps; other apps
 * get false and keep no partial state.
 */
package app.blur;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import androidx.renderscript.RSRuntimeException;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public final class RenderScriptBlurCompat implements BlurEngine {
    /**
     * Belongs to this class alone, apart from the same-named flags in the other engines, and is
     * never cleared once set.
     */
    public static Boolean isDebuggable;
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public androidx.renderscript.Allocation inputAllocation;
    public androidx.renderscript.Allocation outputAllocation;

    @Override
    public final void blurBitmap(Bitmap bitmap, Bitmap blurredBitmap) {
        // The allocations come from the bitmap of the last prepareBlur call, so both bitmaps
        // should have its size and config.
        this.inputAllocation.copyFrom(bitmap);
        this.blurScript.setInput(this.inputAllocation);
        this.blurScript.forEach(this.outputAllocation);
        this.outputAllocation.copyTo(blurredBitmap);
    }

    @Override
    public final boolean prepareBlur(Context context, Bitmap bitmapToBlur, float radius) {
        if (this.renderScript == null) {
            try {
                this.renderScript = RenderScript.create(context);
                // Each pixel is four unsigned bytes, as in an ARGB_8888 bitmap.
                this.blurScript = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
            } catch (RSRuntimeException e) {
                if (isDebuggable == null && context != null) {
                    // The result is cached statically. A null context leaves it unset, so a later
                    // failure checks again.
                    isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                }

                // debuggable builds surface the failure, release builds fall back
                if (isDebuggable == Boolean.TRUE) {
                    throw e;
                }

                // Release drops the half-created context, so renderScript is null again and the
                // next call retries creation.
                this.release();
                return false;
            }
        }

        // Valid radii run above 0 up to 25; the intrinsic throws for others.
        this.blurScript.setRadius(radius);
        // Runs on every call, so a bitmap of a different size gets allocations to match.
        this.releaseAllocations();
        // The output allocation takes the same type as the input.
        this.inputAllocation = androidx.renderscript.Allocation.createFromBitmap(this.renderScript, bitmapToBlur, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        this.outputAllocation = androidx.renderscript.Allocation.createTyped(this.renderScript, this.inputAllocation.getType());
        return true;
    }

    @Override
    public final void release() {
        // Allocations are destroyed before the context they were created with.
        this.releaseAllocations();

        if (this.blurScript != null) {
            this.blurScript.destroy();
            this.blurScript = null;
        }

        if (this.renderScript != null) {
            this.renderScript.destroy();
            this.renderScript = null;
        }

    }

    private void releaseAllocations() {
        if (this.inputAllocation != null) {
            this.inputAllocation.destroy();
            this.inputAllocation = null;
        }

        if (this.outputAllocation != null) {
            this.outputAllocation.destroy();
            this.outputAllocation = null;
        }
    }
}
