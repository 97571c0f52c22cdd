package app.controlcenter.pages;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import binding.BindingFactory;
import library.AppCategory;
import library.AppDrawerView;
import library.LibrarySearchBar;

import java.util.ArrayList;

/**
 * The last home page, the app library: a search bar over a scrolling two-column grid of category
 * boxes (LauncherGridBuilder fills contentLayout). Touching the search bar shows searchOverlay, the
 * list of all apps (drawerView) that the typed text filters.
 */
public final class AppLibraryPage extends BlurPageView implements LibrarySearchBar.SearchBarListener {
    public final ArrayList<AppCategory> categories = new ArrayList<>();
    public AppCategory recentCategory;
    public final ScrollView scrollView;
    public final RelativeLayout contentLayout;
    public final LibrarySearchBar searchBar;
    public final RelativeLayout searchOverlay;
    public final AppDrawerView drawerView;
    public Object pageLibraryResult;
    public int topMargin;

    public AppLibraryPage(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        BindingFactory.configureScrollView(scrollView);
        addView(scrollView, -1, -1);
        contentLayout = new RelativeLayout(context);
        scrollView.addView(contentLayout, -1, -2);
        // The search list lies over the categories, hidden until the search bar is touched.
        searchOverlay = new RelativeLayout(context);
        searchOverlay.setBackgroundColor(Color.parseColor("#b0000000"));
        searchOverlay.setVisibility(View.GONE);
        addView(searchOverlay, -1, -1);
        drawerView = new AppDrawerView(context);
        searchOverlay.addView(drawerView, -1, -1);
        searchBar = new LibrarySearchBar(context);
        searchBar.listener = this;
        addView(searchBar, new RelativeLayout.LayoutParams(-1, screenWidth * 11 / 100));
    }

    @Override
    public final void layoutPages(int top, int page, int count, int index) {
        super.layoutPages(top, page, count, index);
        this.topMargin = top;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The bar sits 9.1% of the width below the status bar, 5% in from each side.
        int side = screenWidth * 5 / 100;
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(-1, screenWidth * 11 / 100);
        barParams.setMargins(side, (int) (top + screenWidth * 9.1f / 100.0f), side, 0);
        searchBar.setLayoutParams(barParams);
        // The list's header row keeps its first app below the bar.
        drawerView.topViewHeight = (int) (top + screenWidth * 22.1f / 100.0f);
        if (drawerView.adapter != null) {
            drawerView.adapter.topViewHeight = drawerView.topViewHeight;
        }
    }

    @Override
    public void onSearchOpen(boolean open) {
        if (open) {
            drawerView.filter("");
            searchOverlay.setVisibility(View.VISIBLE);
        } else {
            searchOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchText(String text) {
        drawerView.filter(text);
    }

    public boolean isSearchVisible() {
        return searchOverlay.getVisibility() == View.VISIBLE;
    }

    /** The categories, for the search panel's app list. */
    public ArrayList<AppCategory> getArrLibraryView() {
        return categories;
    }

    /** The home's listener (app.media2.LibraryPageResult); the search list hands taps to it. */
    public void setPageLibraryResult(Object result) {
        this.pageLibraryResult = result;
        drawerView.callback = result;
    }
}
