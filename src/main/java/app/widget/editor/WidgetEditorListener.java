package app.widget.editor;

import app.dragdrop.HomeScreenView;

/**
 * Links an open widget editor to its home screen, through which it reaches HomeActivity to pick
 * an image.
 */
public class WidgetEditorListener {
    public final HomeScreenView outer;

    public WidgetEditorListener(HomeScreenView outer) {
        this.outer = outer;
    }
}
