/*
 * On the end of a drag over the panel's search bar, fades the current drag target if there is one,
 * then runs ResetDragRunnable 300 ms later.
 */
package app.controlcenter.pages;

import android.os.Handler;
import android.view.DragEvent;
import android.view.View;

import app.media2.FadeOutEndAction;

import runnables.ResetDragRunnable;

public final class DragEndListener implements View.OnDragListener {
   public final ControlPanelView panel;

   public DragEndListener(ControlPanelView panel) {
      this.panel = panel;
   }

   @Override
   public final boolean onDrag(View view, DragEvent event) {
      ControlPanelView panel = this.panel;
      if(event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
         View target = panel.dragTarget;
         if(target != null) {
            target.post(new FadeOutEndAction(panel, 9));
         }

         (new Handler()).postDelayed(new ResetDragRunnable(panel, 4), 300L);
      }

      // Returning true for every event keeps this view receiving the events of each drag.
      return true;
   }
}
