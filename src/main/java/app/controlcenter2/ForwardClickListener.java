/*
 * Click listener that hands every click straight to the MediaPanel it was built with, passing the
 * clicked view along.
 */
package app.controlcenter2;

import android.view.View;

public final class ForwardClickListener implements View.OnClickListener {
    public final MediaPanel panel;

    public ForwardClickListener(MediaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.onClick(view);
    }
}
