package actions;

import android.view.View;
import android.view.ViewGroup;

/**
 * A Runnable run at an animation's end with a host and one view; kind tells what is done. 2: the
 * view, shrunk away, is removed from its host.
 */
public final class EndActionListener implements Runnable {
    public final Object host;
    public final int kind;
    public final View view;

    public EndActionListener(Object host, int kind, View view) {
        this.host = host;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((ViewGroup) this.host).removeView(this.view);
                return;
            default:
                return;
        }
    }
}
