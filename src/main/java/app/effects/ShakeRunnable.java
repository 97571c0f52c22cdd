package app.effects;

import app.controlcenter2.PasswordView;

/**
 * End action of a shake. kind 4: a wrong passcode's dots and message come back from their 50 px
 * shift and the entry is cleared.
 */
public final class ShakeRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ShakeRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                PasswordView passwordView = (PasswordView) target;
                passwordView.dotsView.animate().xBy(50.0f).setDuration(300L).start();
                passwordView.messageView.animate().xBy(50.0f).setDuration(300L).start();
                passwordView.clearEntry();
                return;
            // An open folder was refilled after an app left it (HOME): it shows the page it was on.
            case 3:
                app.gesture.DragSource source = (app.gesture.DragSource) target;
                source.scrollToContainer(source.containerIndex, true);
                return;
            default:
                return;
        }
    }
}
