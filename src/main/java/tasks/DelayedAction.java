package tasks;

import app.intro.IntroPage;

/**
 * Runs after a fade-out: kind 3 brings the intro's step image back (the steps share the one
 * image), fading in and sliding back over 300 ms.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            IntroPage page = (IntroPage) target;
            page.icon.animate().alpha(1.0f).translationY(0.0f).setDuration(300L).withEndAction(null).start();
        }
    }
}
