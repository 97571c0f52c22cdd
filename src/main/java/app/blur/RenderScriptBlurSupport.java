/*
 * Blurs bitmaps through the androidx RenderScript blur intrinsic, following the same steps as
 * RenderScriptBlurCompat. prepareBlur builds the context and blur script on its first call, then
 * sets the radius and recreates the two allocations sized to the bitmap. blurBitmap copies the
 * input in, runs the blur into the output allocation and copies it out. release destroys all of
 * it. On a creation failure, debuggable apps see the exception and other apps get false.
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

public final class RenderScriptBlurSupport implements BlurEngine {

   /**
    * Set at most once, and only from a non-null context after a creation failure.
    */
   public static Boolean isDebuggable;
   public ScriptIntrinsicBlur blurScript;
   public RenderScript renderScript;
   public Allocation inputAllocation;
   public Allocation outputAllocation;

   @Override
   public final void blurBitmap(Bitmap input, Bitmap output) {
      // Expects bitmaps shaped like the one passed to prepareBlur, from which both allocations
      // were built.
      this.inputAllocation.copyFrom(input);
      this.blurScript.setInput(this.inputAllocation);
      this.blurScript.forEach(this.outputAllocation);
      this.outputAllocation.copyTo(output);
   }

   @Override
   public final boolean prepareBlur(Context context, Bitmap bitmap, float radius) {
      if(this.renderScript == null) {
         try {
            this.renderScript = RenderScript.create(context);
            // U8_4 gives four unsigned bytes per pixel, matching ARGB_8888.
            this.blurScript = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
         } catch (RSRuntimeException e) {
            // The cached value is static and separate from the other engines. A null context
            // leaves it unset.
            if(isDebuggable == null && context != null) {
               boolean debuggable;
               if((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                  debuggable = true;
               } else {
                  debuggable = false;
               }

               isDebuggable = debuggable;
            }

            // debuggable builds surface the failure, release builds fall back
            if(isDebuggable == Boolean.TRUE) {
               throw e;
            }

            // Destroys whatever was created and resets renderScript to null, so the next call
            // tries creation again.
            this.release();
            return false;
         }
      }

      // The radius must be above 0 and at most 25, or the intrinsic throws.
      this.blurScript.setRadius(radius);
      // Previous allocations are dropped so that each call can take a bitmap of a different size.
      this.releaseAllocations();

      // The output copies the input's type.
      this.inputAllocation = Allocation.createFromBitmap(this.renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
      this.outputAllocation = Allocation.createTyped(this.renderScript, this.inputAllocation.getType());
      return true;
   }

   @Override
   public final void release() {
      // Allocations go first, the context last.
      this.releaseAllocations();

      if(this.blurScript != null) {
         this.blurScript.destroy();
         this.blurScript = null;
      }

      if(this.renderScript != null) {
         this.renderScript.destroy();
         this.renderScript = null;
      }

   }

   private void releaseAllocations() {
      if(this.inputAllocation != null) {
         this.inputAllocation.destroy();
         this.inputAllocation = null;
      }

      if(this.outputAllocation != null) {
         this.outputAllocation.destroy();
         this.outputAllocation = null;
      }
   }
}
