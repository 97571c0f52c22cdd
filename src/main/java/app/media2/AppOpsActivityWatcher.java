/*
 * Registers an OpActiveListener, built around this instance, with the system AppOpsManager so
 * activity changes of the given app ops are reported on the given executor. The constructor sets
 * the fields to their starting values before registering. VPN_OPS lists two op names a caller can
 * pass as ops.
 */
package app.media2;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.ExecutorService;

public final class AppOpsActivityWatcher {

  public static final String[] VPN_OPS =
      new String[] {
        "android:establish_vpn_service",
        "android:establish_vpn_manager",
      };

  public boolean active;
  public long activeOp;
  public long activeSince;
  public long lastActive;

  public AppOpsActivityWatcher(Context context, ExecutorService executor, String[] ops) {
    this.activeSince = 0;
    this.lastActive = 0;
    this.activeOp = -1;
    this.active = false;
    // startWatchingActive is only available from API 30
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      return;
    }

    OpActiveListener callback =
        new OpActiveListener(this);

    try {
      // If the platform lacks the method or rejects the op names, the watcher keeps its starting
      // values.
      final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      appOpsManager.startWatchingActive(ops, executor, callback);
    } catch (NoSuchMethodError | IllegalArgumentException exception) {
            
    }
  }
}
