package ui.dialogs;

import android.view.View;

/**
 * Re-applies the layout-fullscreen and layout-hide-navigation flags when the
 * status bar becomes visible again.
 */
public final class FullscreenLayoutUiListener implements View.OnSystemUiVisibilityChangeListener {

    public final View view;

    public FullscreenLayoutUiListener(View view) {
        this.view = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        // Only reacts once bit 4 (SYSTEM_UI_FLAG_FULLSCREEN) is cleared. The reapply overwrites
        // all other flags.
        if ((i & 4) == 0) {
            this.view.setSystemUiVisibility(1536);
        }
    }
}
