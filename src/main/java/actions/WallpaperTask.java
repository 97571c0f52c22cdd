/*
 * Runs as an end action: for kind 2 it treats target as Service_Control and makes each of its two
 * panels reload its wallpaper, and any other kind does nothing.
 */
package actions;

import com.jaltaren.customnotification.AppAllService.Service_Control;

/**
 * kind 2: after a configuration change, both panels of Service_Control reload their wallpaper.
 */
public final class WallpaperTask implements Runnable {
    public final Object target;
    public final int kind;

    public WallpaperTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                Service_Control service = (Service_Control) target;
                // Each panel is checked for null on its own, so a missing notification panel still
                // lets the media panel reload.
                if (service.notificationPanel != null) {
                    service.notificationPanel.loadWallpaper();
                }
                if (service.mediaPanel != null) {
                    service.mediaPanel.loadWallpaper();
                }
                return;
            default:
                return;
        }
    }
}
