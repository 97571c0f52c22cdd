package tasks;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import app.controls.BackgroundView;

/**
 * End action of the control panel's animations. kind 1: the closing fade has ended, so the panel
 * window is removed; a Wi-Fi tap on API 29+ (state 3) then opens the system's Wi-Fi panel.
 */
public final class PanelAction implements Runnable {
    public final BackgroundView owner;
    public final int kind;

    public PanelAction(BackgroundView owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                BackgroundView background = owner;
                background.removePanel();
                if (background.state == 3) {
                    background.state = 0;
                    if (Build.VERSION.SDK_INT >= 29) {
                        Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        background.service.startActivity(intent);
                    }
                }
                return;
            default:
                return;
        }
    }
}
