/*
 * Launches the app bound to one suggestion spot through the search listener of the suggestions
 * section.
 */
package searchui;

import android.view.View;

import app.cards.FolderItemView;
import app.dragdrop.SearchActionHost;
import app.model.AppInfo;

public final class SuggestionClickListener implements View.OnClickListener {
    public final SuggestionsSection view;
    /**
     * The spot whose getApps() result, cast to AppInfo, is launched on tap; the cast happens at
     * click time, so the spot's current app is used.
     */
    public final FolderItemView suggestionView;

    public SuggestionClickListener(SuggestionsSection view, FolderItemView suggestionView) {
        this.view = view;
        this.suggestionView = suggestionView;
    }

    @Override
    public final void onClick(View view) {
        // The search listener is a SearchActionHost; its enclosing instance launches the app
        ((SearchActionHost) this.view.searchResultHandler).this$0.launchApp(((AppInfo) this.suggestionView.getApps()));
    }
}
