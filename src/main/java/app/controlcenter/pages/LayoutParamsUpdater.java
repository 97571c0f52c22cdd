/*
 * When run, applies the captured layout params to the panel's widget container. relayoutWidgets
 * posts it 350 ms late when laying out cards with animation.
 */
package app.controlcenter.pages;

import android.widget.LinearLayout;

public final class LayoutParamsUpdater implements Runnable {
   public final ControlPanelView panel;
   public final LinearLayout.LayoutParams params;

   public LayoutParamsUpdater(ControlPanelView panel, LinearLayout.LayoutParams params) {
      this.panel = panel;
      this.params = params;
   }

   @Override
   public final void run() {
      this.panel.widgetContainer.setLayoutParams(this.params);
   }
}
