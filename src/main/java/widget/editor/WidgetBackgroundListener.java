/*
 * ColorAdapter selection listener bound to one WidgetEditorView; selectTab creates it for the
 * color tabs.
 */
package widget.editor;

import app.colorpicker.ColorAdapter;

public final class WidgetBackgroundListener implements ColorAdapter.ColorSelectionListener {

    public final WidgetEditorView editor ;

    public WidgetBackgroundListener(WidgetEditorView editor) {
        this.editor = editor ;
    }

}
