/*
 * End action for IntroTextRow's fade-out: sets the label's pendingTextRes, then fades it back to
 * full opacity and its original position over 300 ms.
 */
package app.intro;

public final class TextFadeIn implements Runnable {
    public final GradientTextView target;

    public void run() {
        GradientTextView view = this.target;
        view.setText(view.pendingTextRes);
        view.animate().alpha(1.0f).translationY(0.0f).setDuration(300L).withEndAction(null).start();
    }

    public TextFadeIn(GradientTextView gradientTextView) {
        this.target = gradientTextView;
    }
}
