/*
 * Returns the panel to normal mode through showEditButton when its done button is tapped.
 */
package app.controlcenter.pages;

import android.view.View;

public final class DoneClickListener implements View.OnClickListener {
   public final ControlPanelView panel;

   public DoneClickListener(ControlPanelView panel) {
      this.panel = panel;
   }

   @Override
   public final void onClick(View view) {
      this.panel.showEditButton();
   }
}
