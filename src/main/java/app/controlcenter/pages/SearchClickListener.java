/*
 * Opens search from the panel's search bar. It leaves edit mode, attaches the home screen's search
 * panel, shows the blur overlay, sets the search view to position 0, and fades the first page out
 * over 400 ms, running HideTrashRunnable at the end.
 */
package app.controlcenter.pages;

import android.view.View;

import app.dragdrop.HideTrashRunnable;
import app.dragdrop.HomeScreenView;
import app.ui.BlurImageView;

public final class SearchClickListener implements View.OnClickListener {
   public final ControlPanelView panel;

   public SearchClickListener(ControlPanelView panel) {
      this.panel = panel;
   }

   @Override
   public final void onClick(View view) {
      ControlPanelView panel = this.panel;
      panel.showEditButton();
      // Throws ClassCastException unless searchHolder is a HomeScreenView.SearchHolderImpl.
      HomeScreenView.SearchHolderImpl holder = (HomeScreenView.SearchHolderImpl)panel.searchHolder;
      HomeScreenView homeScreen = holder.homeScreen;
      homeScreen.attachSearchPanel();
      BlurImageView blurOverlay = homeScreen.blurOverlay;
      if(blurOverlay.getVisibility() == 8) {
         blurOverlay.setVisibility(0);
      }

      homeScreen.searchView.setPosition(0);
      homeScreen.firstPage.animate().alpha(0.0F).setDuration(400L).withEndAction(new HideTrashRunnable(holder)).start();
   }
}
