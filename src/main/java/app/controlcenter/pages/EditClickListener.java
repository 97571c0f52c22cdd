/*
 * Puts the panel into edit mode through showDoneButton when its edit button is tapped.
 */
package app.controlcenter.pages;

import android.view.View;

public final class EditClickListener implements View.OnClickListener {
   public final ControlPanelView panel;

   public EditClickListener(ControlPanelView panel) {
      this.panel = panel;
   }

   @Override
   public final void onClick(View view) {
      this.panel.showDoneButton();
   }
}
