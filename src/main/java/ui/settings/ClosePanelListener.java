package ui.settings;

import android.app.Activity;
import android.view.View;

import tracking.ActionTracker;

/** Close button of a settings screen: records the close and closes the screen. id tells the callers apart. */
public final class ClosePanelListener implements View.OnClickListener {
    public final Activity activity;
    public final int id;

    public ClosePanelListener(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        ActionTracker.trackScreenClose(activity);
        activity.finish();
    }
}
