package app.dragdrop;

import android.view.View;

/**
 * The long-press menu's link to the home screen: closing the menu takes it off the root layout,
 * ends the press and hides the blur (unless a folder, setting panel or widget editor still needs
 * it); on page 0 the faded control panel comes back.
 */
public final class ItemMenuListener implements LauncherItemView.ItemActions {
    public final HomeScreenView workspace;

    public ItemMenuListener(HomeScreenView workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onActionDone() {
        HomeScreenView homeScreen5 = this.workspace;
        if (homeScreen5.rootLayout.indexOfChild(homeScreen5.shortcutMenu) != -1) {
            homeScreen5.rootLayout.removeView(homeScreen5.shortcutMenu);
        }
        homeScreen5.draggedItem = null;
        if (homeScreen5.pageIndex != 0 && homeScreen5.indexOfChild(homeScreen5.folderView) == -1
                && homeScreen5.rootLayout.indexOfChild(homeScreen5.settingCardPanel) == -1
                && homeScreen5.rootLayout.indexOfChild(homeScreen5.widgetEditor) == -1) {
            homeScreen5.blurOverlay.setVisibility(View.GONE);
        }
        if (homeScreen5.pageIndex == 0) {
            homeScreen5.firstPage.setVisibility(View.VISIBLE);
            homeScreen5.firstPage.animate().alpha(1.0F).setDuration(300L).start();
        }
    }

    /**
     * Closes the menu at once (after its action ran, or at the end of its closing animation).
     */
    public final void dismiss() {
        onActionDone();
    }
}
