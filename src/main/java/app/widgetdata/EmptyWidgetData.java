/*
 * A widget record with no fields of its own: 4 wide, 2 high, with its creation time as the id.
 */
package app.widgetdata;

import app.model.WidgetInfo;

public final class EmptyWidgetData extends WidgetInfo {
    public EmptyWidgetData(String str) {
        super(4, 2, str, System.currentTimeMillis());
    }
}
