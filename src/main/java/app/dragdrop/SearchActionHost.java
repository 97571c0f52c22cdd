package app.dragdrop;

import search.SearchListener;

/**
 * The spotlight search panel's link to the home screen: this$0 launches the app picked in the
 * search results.
 */
public final class SearchActionHost implements SearchListener {
    public final HomeScreenView this$0;

    public SearchActionHost(HomeScreenView homeScreen) {
        this.this$0 = homeScreen;
    }
}
