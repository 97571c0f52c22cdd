/*
 * Click handler for a close icon: when kind is 1 it casts target to the splash activity and
 * dismisses its no-network dialog, and any other kind does nothing.
 */
package clicks;

import android.view.View;

import com.jaltaren.customnotification.UiApplica.Home.SplashActivity;

/** Close icon: kind 1 closes the splash's no-network dialog. */
public final class CloseClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CloseClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            ((SplashActivity) target).noNetDialog.dismiss();
        }
    }
}
