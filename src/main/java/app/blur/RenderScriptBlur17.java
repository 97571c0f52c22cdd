/*
 * Blurs bitmaps with the platform RenderScript blur intrinsic from API 17. prepareBlur creates the
 * RenderScript context and blur script on its first call only. On every call it then sets the
 * radius and rebuilds the input and output allocations from the given bitmap. blurBitmap copies
 * pixels into the input allocation, runs the script into the output allocation and copies the
 * result to the output bitmap. release destroys everything, so the next prepareBlur starts over.
 * If creation fails, debuggable apps rethrow and other apps get false.
 */
package app.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

@TargetApi(17)
public final class RenderScriptBlur17 implements BlurEngine {

   /**
    * Shared by every instance of this class. Once set it stays set, because only a null value is
    * ever replaced.
    */
   public static Boolean isDebuggable;
   public ScriptIntrinsicBlur blurScript;
   public RenderScript renderScript;
   public Allocation inputAllocation;
   public Allocation outputAllocation;

   @Override
   public final void blurBitmap(Bitmap input, Bitmap output) {
      // Both allocations were built from the bitmap given to prepareBlur, so input and output
      // should match it in size and format; before prepareBlur these fields are still null.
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
            // U8_4 means four unsigned bytes per pixel, the layout of ARGB_8888 bitmaps.
            this.blurScript = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
         } catch (RSRuntimeException e) {
            // The result is cached in a static for this class. A null context leaves it unset, so
            // the next failure checks again.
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

            // Nulling renderScript here lets a later prepareBlur attempt creation again rather
            // than use a half-built state.
            this.release();
            return false;
         }
      }

      // The intrinsic accepts radii above 0 up to 25, and values outside that range throw.
      this.blurScript.setRadius(radius);
      // Old allocations are destroyed on every call so that a bitmap of a new size gets fresh
      // ones.
      this.releaseAllocations();

      this.inputAllocation = Allocation.createFromBitmap(this.renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
      this.outputAllocation = Allocation.createTyped(this.renderScript, this.inputAllocation.getType());
      return true;
   }

   @Override
   public final void release() {
      // The allocations belong to the context, so they are freed before the context is destroyed
      // last.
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
