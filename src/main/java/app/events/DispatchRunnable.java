/*
 * Holds a target, two arguments and a type code, and makes one static call when run: type 0 calls
 * n_2.a_2.c, and any other type calls v21.b, casting each value to that method's parameter types.
 */
package app.events;

import android.graphics.RectF;
import android.widget.ImageView;

import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.exoplayer2.v_2;
import com.yandex.mobile.ads.impl.v21;

public final class DispatchRunnable implements Runnable {
   public final int type;
   public final Object target;
   public final Object firstArgument;
   public final Object secondArgument;

   public DispatchRunnable(Object target, Object firstArgument, Object secondArgument, int type) {
      this.type = type;
      this.target = target;
      this.firstArgument = firstArgument;
      this.secondArgument = secondArgument;
   }

   @Override
   public final void run() {
      int type = this.type;
      Object second = this.secondArgument;
      Object first = this.firstArgument;
      Object target = this.target;
      switch(type) {
      case 0:
         n_2.a_2.c((n_2.a_2)target, (v_2)first, (h_2)second);
         break;
      default:
         // Every non-zero type lands here, so a mismatched argument fails with ClassCastException
         // only when run executes.
         v21.b((v21)target, (RectF)first, (ImageView)second);
      }

   }
}
