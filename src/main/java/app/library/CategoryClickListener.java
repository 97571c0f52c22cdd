/*
 * Click handler that only reads AppLibraryView.DEFAULT_CATEGORY into a local.
 */
package app.library;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View v) {
        int category = AppLibraryView.DEFAULT_CATEGORY;
    }
}
