/*
 * Forwards a tap on the panel's add button to the panel's controller, which opens the widget
 * picker.
 */
package app.controlcenter.pages;

import android.view.View;

public final class AddClickListener implements View.OnClickListener {
   public final ControlPanelView panel;

   public AddClickListener(ControlPanelView panel) {
      this.panel = panel;
   }

   @Override
   public void onClick(View view) {
      this.panel.controller.showWidgetPicker();
   }
}
