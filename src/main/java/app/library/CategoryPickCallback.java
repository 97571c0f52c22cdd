/*
 * Holds the library view and the app whose category is being chosen, for the CategoryPickerDialog
 * opened from an app row.
 */
package app.library;

import app.model.AppInfo;
import ui.dialogs.CategoryPickerDialog;

public final class CategoryPickCallback implements CategoryPickerDialog.CategoryHost {
    
    public final AppLibraryView owner;
    public final AppInfo app;
    
    public CategoryPickCallback(AppLibraryView activity, AppInfo component) {
        owner = activity;
        app = component;
    }
}
