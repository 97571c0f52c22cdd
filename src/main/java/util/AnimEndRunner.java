package util;

import app.screen.ScreenCapture;

/**
 * A Runnable run at the end of an animation or a step, for several owners. kind tells what target
 * is and what is done.
 */
public final class AnimEndRunner implements Runnable {
    public final Object target;
    public final int kind;

    public AnimEndRunner(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The phone number popup has shrunk away: it leaves the search panel.
            case 1: {
                popups.PhoneListPopup popup = (popups.PhoneListPopup) this.target;
                if (popup.showPhoneResult != null) {
                    popup.showPhoneResult.onPopupClosed(popup);
                }
                return;
            }
            // A folder slot has glided to its new place: the host re-tints it from the wallpaper
            // under that place.
            case 2: {
                app.cards.FolderItemView folder = (app.cards.FolderItemView) this.target;
                if (folder.touchListener != null) {
                    folder.touchListener.onCardAttached(folder);
                }
                return;
            }
            // The screenshot is taken: stop the projection. Its callback then posts the cleanup,
            // which still needs the projection field.
            case 3:
                ((ScreenCapture) this.target).projection.stop();
                return;
            default:
                return;
        }
    }
}
