package app.controlcenter2;

// Starts both hint animations while the hint is shown and the screen is on.
public final class AnimationStarter implements Runnable {
    public final SwipeUnlockHint hint;
    public AnimationStarter(SwipeUnlockHint hint) {
        this.hint = hint;
    }

    @Override
    public final void run() {
        SwipeUnlockHint swipeHint = this.hint;
        // A post queued before hideHint or setScreen(false) can still fire. This check keeps it
        // from restarting the animations.
        if (swipeHint.state == SwipeUnlockHint.STATE_SHOW && swipeHint.screenOn) {
            swipeHint.handleAnimator.start();
            swipeHint.textAnimator.start();
        }
    }
}
