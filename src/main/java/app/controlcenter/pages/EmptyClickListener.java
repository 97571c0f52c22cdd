/*
 * A shared no-op click listener; setting it makes a view clickable without doing anything.
 */
package app.controlcenter.pages;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
   public static final EmptyClickListener INSTANCE = new EmptyClickListener();

   @Override
   public final void onClick(View view) {
   }
}
