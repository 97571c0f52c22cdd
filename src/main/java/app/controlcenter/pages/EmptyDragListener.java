/*
 * A shared drag listener that only returns true, so its view keeps getting the events of a drag.
 */
package app.controlcenter.pages;

import android.view.DragEvent;
import android.view.View;

public final class EmptyDragListener implements View.OnDragListener {
   public static final EmptyDragListener INSTANCE = new EmptyDragListener();

   @Override
   public final boolean onDrag(View view, DragEvent event) {
      return true;
   }
}
