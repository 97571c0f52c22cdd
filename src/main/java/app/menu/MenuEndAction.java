package app.menu;

import android.view.View;

import app.dragdrop.HomeScreenView;

/**
 * End of the control panel's fade when the long-press menu opens over page 0 (kind 1): the
 * faded page is taken out of the way until the menu closes (ItemMenuListener brings it back).
 */
public final class MenuEndAction implements Runnable {
    public final HomeScreenView home;
    public final int kind;

    public MenuEndAction(HomeScreenView home, int kind) {
        this.home = home;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            home.firstPage.setVisibility(View.INVISIBLE);
        }
    }
}
