/*
 * Click listener that collapses its ControlPanelLayout on any click, whatever view was clicked.
 */
package app.widgetui;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final ControlPanelLayout layout;

    public ButtonClickListener(ControlPanelLayout layout) {
        this.layout = layout;

    }

    @Override
    public final void onClick(View v) {
        this.layout.collapse();
    }
}
