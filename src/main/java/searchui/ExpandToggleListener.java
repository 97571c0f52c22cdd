/*
 * Toggles the suggestions section's expanded state and rotates the icon to 90 degrees, or back to
 * 0, over 300 ms.
 */
package searchui;

import android.view.View;

public final class ExpandToggleListener implements View.OnClickListener {
    public final SuggestionsSection view;

    public ExpandToggleListener(SuggestionsSection view) {
        this.view = view;
    }

    @Override
    public final void onClick(View icon) {
        icon.setPivotX(icon.getWidth() / 2);
        icon.setPivotY(icon.getHeight() / 2);
        this.view.expanded = !this.view.expanded;
        // With four or fewer apps, updateExpandButton resets expanded to false, so the icon
        // rotates back to 0.
        this.view.updateExpandButton();

        if (this.view.expanded) {
            icon.animate().rotation(90f).setDuration(300).start();
        } else {
            icon.animate().rotation(0f).setDuration(300).start();
        }
    }
}
