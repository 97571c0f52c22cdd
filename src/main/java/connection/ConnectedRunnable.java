package connection;

import com.jaltaren.customnotification.UiApplica.Home.SplashActivity;

/** Posted to the UI thread when a network comes: kind 2 hides the splash's no-network dialog and goes on. */
public final class ConnectedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ConnectedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            SplashActivity activity = ((SplashActivity.NetworkStateCallback) target).activity;
            activity.hideNoNetDialog();
            activity.proceedToApp();
        }
    }
}
