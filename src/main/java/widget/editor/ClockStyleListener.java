/*
 * Listener that a ColorClockAdapter holds for clock style picks, tied to one ClockWidgetEditor.
 */
package widget.editor;

import app.colorpicker.ColorClockAdapter;

public final class ClockStyleListener implements ColorClockAdapter.ColorClockListener {

    public final ClockWidgetEditor editor;

    public ClockStyleListener(ClockWidgetEditor editor) {
        this.editor = editor;
    }
}
