/*
 * Hides the launcher's first page by setting it GONE.
 */
package app.dragdrop;

import android.view.View;

public final class HideTrashRunnable implements Runnable {

    public final HomeScreenView.SearchHolderImpl host;

    public HideTrashRunnable(HomeScreenView.SearchHolderImpl host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.homeScreen.firstPage.setVisibility(View.GONE);
    }
}
