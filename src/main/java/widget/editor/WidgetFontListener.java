/*
 * FontAdapter listener bound to one WidgetEditorView; selectTab creates it for both font tabs.
 */
package widget.editor;

import app.colorpicker.FontAdapter;

public final class WidgetFontListener implements FontAdapter.FontListener {

    public final WidgetEditorView editor ;

    public WidgetFontListener(WidgetEditorView editor) {
        this.editor = editor ;
    }

}
