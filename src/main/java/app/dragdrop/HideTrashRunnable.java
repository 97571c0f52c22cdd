package app.dragdrop;

import android.view.View;

/**
 * Only hides the workspace's firstPage.
 */
public final class HideTrashRunnable implements Runnable {

    public final TrashHider host;

    public HideTrashRunnable(TrashHider host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.workspace.firstPage.setVisibility(View.GONE);
    }
}
