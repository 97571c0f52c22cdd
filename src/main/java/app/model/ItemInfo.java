package app.model;

/**
 * One item of the home screen, the dock, a folder or the app library: an app, a folder or a
 * widget. label is the shown name; width and height are the cells it takes (1 x 1 for apps
 * and folders).
 */
public class ItemInfo {
    public String label;
    public int width = 1;
    public int height = 1;
    /**
     * Style of a widget card's header, set by the widget's settings cards.
     */
    public int headerStyle;

    /**
     * Cells the item takes: 1 for apps and folders, 4 for a 2 x 2 widget, 8 for 4 x 2, 16 for 4 x 4.
     */
    public int getSize() {
        return this.width * this.height;
    }
}
