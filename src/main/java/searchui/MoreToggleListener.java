/*
 * Flips the apps section between showing three rows and all ten, and updates the more/less label.
 */
package searchui;

import android.view.View;

public final class MoreToggleListener implements View.OnClickListener {
    public final AppSearchSection view;

    public MoreToggleListener(AppSearchSection view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.view.expanded = !this.view.expanded;
        this.view.updateMoreButton();
    }
}
