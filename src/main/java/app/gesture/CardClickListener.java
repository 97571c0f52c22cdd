/*
 * Click listener that closes the given FolderView; FolderView installs it on itself, so a click on
 * the folder view starts close().
 */
package app.gesture;

import android.view.View;

public final class CardClickListener implements View.OnClickListener {
    public final FolderView folder;

    public CardClickListener(FolderView folder) {
        this.folder = folder;
    }

    @Override
    public final void onClick(View view) {
        folder.close();
    }
}
