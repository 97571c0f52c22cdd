package ui.dialogs;

import android.view.View;

/**
 * Re-applies the layout-fullscreen and layout-hide-navigation flags when the
 * status bar becomes visible again.
 */
public final class LayoutStableUiListener implements View.OnSystemUiVisibilityChangeListener {

    public final View view;

    public LayoutStableUiListener(View view) {
        this.view = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        // Bit 4 is SYSTEM_UI_FLAG_FULLSCREEN. Each reapply replaces every other flag the view had.
        if ((i & 4) == 0) {
            this.view.setSystemUiVisibility(1536);
        }
    }
}
