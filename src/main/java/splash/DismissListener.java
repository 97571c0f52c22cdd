package splash;

import android.content.DialogInterface;

import com.jaltaren.customnotification.UiApplica.Home.SplashActivity;

/**
 * The no-network dialog was closed: when a network is there the splash goes on; otherwise it
 * waits for the network callback.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final SplashActivity activity;

    public DismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (SplashActivity.isOnline(activity)) {
            activity.proceedToApp();
        }
    }
}
