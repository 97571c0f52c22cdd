package splash;

import com.jaltaren.customnotification.UiApplica.Home.SplashActivity;

/** Posted to the UI thread when the network is lost: kind 1 shows the splash's no-network dialog. */
public final class DisconnectedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DisconnectedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((SplashActivity.NetworkStateCallback) target).activity.showNoNetDialog();
        }
    }
}
