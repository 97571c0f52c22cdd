package ui.dialogs;

import android.view.View;

/**
 * Re-applies the layout-fullscreen and layout-hide-navigation flags when the
 * status bar becomes visible again.
 */
public final class ConditionalFullscreenListener implements View.OnSystemUiVisibilityChangeListener {

    public final View view;
    public final int flags;

    public ConditionalFullscreenListener(View view, int i) {
        this.view = view;
        this.flags = i;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        // While the fullscreen flag stays set nothing is reapplied, and each reapply replaces all
        // other flags.
        if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
