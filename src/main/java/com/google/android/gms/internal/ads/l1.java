/*
 * Holds one m1 value and one int inside a single shared default instance, which the static block
 * registers with r2. The static setters D and E write the fields of a given message, and u hands
 * back a different object for each numeric request code.
 */
package com.google.android.gms.internal.ads;

import app.media2.i32;
import app.media2.l52;
import app.media2.r42;
import app.media2.s52;
import app.media2.v32;
import app.media2.x02;

public final class l1 extends r2 implements l52 {
   private static final l1 zzb;
   private m1 zzd;
   private int zze;

   static {
      l1 defaultInstance = new l1();
      zzb = defaultInstance;
      r2.p(l1.class, defaultInstance);
   }

   public static l1 A() {
      return zzb;
   }

   public static l1 B(i32 input, v32 registry) throws r42 {
      return (l1)r2.l(zzb, input, registry);
   }

   public static void D(l1 message, m1 value) {
      message.zzd = value;
   }

   public static void E(l1 message, int value) {
      message.zze = value;
   }

   @Override
   public final Object u(r2 message, int method) {
      // The request code is shifted down by one. Code 1 gives the byte 1, 3 a s52 built on the
      // default instance, 4 a new l1, 5 a new x02(0) and 6 the default instance. Any other code, 2
      // included, gives null.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            return index != 3 ? (index != 4 ? (index != 5 ? null : zzb) : new x02(0)) : new l1();
         } else {
            return new s52(zzb, "", new Object[]{"", ""});
         }
      } else {
         return (byte) 1;
      }
   }

   public static x02 y() {
      return (x02)zzb.h();
   }

   public static l1 z() {
      return zzb;
   }

   /**
    * Never returns null: an unset zzd falls back to m1.A().
    */
   public final m1 C() {
      m1 value = this.zzd;
      if (value == null) {
         value = m1.A();
      }

      return value;
   }

   public final int x() {
      return this.zze;
   }
}
