package app.widgetselect;

import app.dialog.WidgetSelectDialog;
import app.page.PageView;
import widget.WidgetGroup;

/**
 * Remembers the picker and the app group a provider chooser dialog was opened for, so the chosen
 * provider goes back to page.selectWidget.
 */
public final class WidgetSelectCallback implements WidgetSelectDialog.WidgetSelectListener {
    public final PageView page;
    public final WidgetGroup group;

    public WidgetSelectCallback(PageView page, WidgetGroup group) {
        this.page = page;
        this.group = group;
    }
}
