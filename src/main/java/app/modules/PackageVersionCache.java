/*
 * Reads this app's own versionCode from PackageManager on first use and caches it for later calls.
 */
package app.modules;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageVersionCache {
   public static final app.logging.Logger logger;
   public final Context context;
   // -1 until the version code has been read
   public int versionCode = -1;

   static {
      logger = new app.logging.Logger("PackageStateCache");
   }

   public PackageVersionCache(Context context) {
      this.context = context;
   }

   /**
    * Synchronized, so concurrent first calls cannot both run the lookup at once. If the package is
    * not found, -1 is kept and returned, and the next call retries the lookup.
    */
   public final synchronized int getVersionCode() {
      if (this.versionCode == -1) {
         try {
            String packageName = this.context.getPackageName();
            // Flags 0 asks getPackageInfo for no extra package details.
            this.versionCode = this.context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
         } catch (PackageManager.NameNotFoundException e) {
            logger.log(6, "The current version of the app could not be retrieved", new Object[0]);
         }
      }

      return this.versionCode;
   }
}
