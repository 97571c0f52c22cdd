/*
 * Forwards a click on the delete badge, where AppSlotView attaches this listener, to that slot's
 * onIconClicked, which is empty in AppSlotView itself.
 */
package app.cards;

import android.view.View;

public final class AppSlotClickListener implements View.OnClickListener {
    public final AppSlotView view;

    public AppSlotClickListener(AppSlotView appSlotView) {
        this.view = appSlotView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.view.onIconClicked();
    }
}
