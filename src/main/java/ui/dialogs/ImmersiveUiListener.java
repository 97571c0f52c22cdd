package ui.dialogs;

import android.view.View;

/**
 * Reapplies sticky immersive flags that hide the navigation bar whenever the
 * status bar becomes visible again.
 */
public final class ImmersiveUiListener implements View.OnSystemUiVisibilityChangeListener {

    public final View view;

    public ImmersiveUiListener(View view) {
        this.view = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Runs only when the fullscreen bit has been cleared. Each call replaces the view's entire
        // flag set, not just the cleared bit.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(4866);
        }
    }
}
