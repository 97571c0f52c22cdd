/*
 * Builds the suggestions section: a title with a rotating expand icon above a rounded panel of
 * eight app spots. Four spots sit in an always visible row, and four sit in a second row that
 * shows only when expanded. setData binds the apps to the spots and keeps its own copy in
 * displayedApps, which updateExpandButton uses to decide whether the second row has anything to
 * show. ExpandToggleListener flips expanded and calls updateExpandButton. Each spot's
 * SuggestionClickListener routes taps to searchResultHandler, which is set by setSearchResult.
 */
package searchui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;

import app.cards.FolderItemView;
import app.model.AppInfo;
import search.SearchListener;

import java.util.ArrayList;

public final class SuggestionsSection extends RelativeLayout {
    public final ImageView expandIcon;
    public final RelativeLayout contentLayout;
    public final LinearLayout hiddenRowsContainer;
    public final ArrayList<FolderItemView> suggestionViews = new ArrayList<>();
    public boolean expanded = false;
    public ArrayList<AppInfo> apps;
    public ArrayList<AppInfo> displayedApps;
    public SearchListener searchResultHandler;

    public SuggestionsSection(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        expandIcon = new ImageView(context);
        expandIcon.setId(554);
        int paddingLR = (int) (screenWidth * 4.3f / 100);
        expandIcon.setPadding(paddingLR, 0, paddingLR, 0);
        expandIcon.setImageResource(R.drawable.iconnext);

        expandIcon.setOnClickListener(new ExpandToggleListener(this));

        // The icon is 10.5% of screen width wide (113 px at 1080 px) and, through rules on the
        // title's id 555, exactly as tall as the title.
        LayoutParams expandParams = new LayoutParams((int) (screenWidth * 10.5f / 100), LayoutParams.MATCH_PARENT);
        expandParams.addRule(ALIGN_PARENT_END);
        expandParams.addRule(ALIGN_TOP, 555);
        expandParams.addRule(ALIGN_BOTTOM, 555);
        addView(expandIcon, expandParams);

        IO_BoldText title = new IO_BoldText(context);
        title.setId(555);
        title.setPadding((int) (screenWidth * 4.5f / 100), (int) (screenWidth * 1.5f / 100), (int) (screenWidth * 4.5f / 100), (int) (screenWidth * 2 / 100));
        title.setTextColor(Color.WHITE);
        title.setText(R.string.siri_suggestions);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 5 / 100);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Ending the title at the icon keeps a long title ellipsized before the icon.
        titleParams.addRule(RelativeLayout.START_OF, expandIcon.getId());
        addView(title, titleParams);

        contentLayout = new RelativeLayout(context);

        boolean isLightTheme = Preferences.isThemeLauncher(context);
        // Must run after contentLayout exists, because applyBackground styles that view.
        applyBackground(isLightTheme);

        contentLayout.setLayoutTransition(Make_Other.createLinearFadeTransition());

        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(BELOW, title.getId());
        contentParams.setMargins(screenWidth / 50, 0, screenWidth / 50, 0);
        addView(contentLayout, contentParams);

        LinearLayout visibleRows = new LinearLayout(context);
        visibleRows.setOrientation(LinearLayout.HORIZONTAL);
        // The id lets the second row be placed below this one inside contentLayout.
        visibleRows.setId(556);

        RelativeLayout.LayoutParams visibleRowsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        visibleRowsParams.setMargins(screenWidth / 50, (int) (screenWidth * 2.3f / 100), 0, 0);
        contentLayout.addView(visibleRows, visibleRowsParams);

        hiddenRowsContainer = new LinearLayout(context);
        hiddenRowsContainer.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams hiddenRowsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hiddenRowsParams.addRule(BELOW, visibleRows.getId());
        hiddenRowsParams.setMargins(screenWidth / 50, 0, 0, screenWidth / 50);
        contentLayout.addView(hiddenRowsContainer, hiddenRowsParams);

        // At 1080 px each spot is 248 by 263 px, so four spots plus the 21 px left margin take
        // 1013 px of the 1038 px panel.
        int spotWidth = getResources().getDisplayMetrics().widthPixels * 23 / 100;
        int spotHeight = (int) (getResources().getDisplayMetrics().widthPixels * 24.4f / 100);

        // First four suggestions in the always visible row, the next four in the expandable row
        for (int i = 0; i < 8; i++) {
            FolderItemView suggestionView = new FolderItemView(getContext());
            suggestionView.setOnClickListener(new SuggestionClickListener(this, suggestionView));
            if (i < 4) {
                visibleRows.addView(suggestionView, spotWidth, spotHeight);
            } else {
                hiddenRowsContainer.addView(suggestionView, spotWidth, spotHeight);
            }
            suggestionViews.add(suggestionView);
        }
    }

    /**
     * Chooses bg_search for the light theme and bg_search_dark otherwise, with the corner value
     * screenWidth * 3 / 25.
     */
    public final void applyBackground(boolean isLightTheme) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (isLightTheme) {
            int bgColor = getResources().getColor(R.color.bg_search);
            contentLayout.setBackground(Make_Other.createRoundedDrawable(screenWidth * 3 / 25, bgColor));
        } else {
            int bgColor = getResources().getColor(R.color.bg_search_dark);
            contentLayout.setBackground(Make_Other.createRoundedDrawable(screenWidth * 3 / 25, bgColor));
        }
    }

    /**
     * Needs displayedApps from an earlier setData call with a non-empty list. With four or fewer
     * apps the second row would hold only empty spots, so it stays hidden and any expanded state
     * is undone, rotating the icon back. With more apps the row follows expanded; for example, six
     * apps with expanded true show spots 4 and 5 filled and spots 6 and 7 empty.
     */
    public final void updateExpandButton() {
        if (displayedApps.size() <= 4) {
            hiddenRowsContainer.setVisibility(GONE);
            if (expanded) {
                expanded = false;
                expandIcon.animate().rotation(0).setDuration(300).start();
            }
        } else {
            if (expanded) {
                hiddenRowsContainer.setVisibility(VISIBLE);
            } else {
                hiddenRowsContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * An empty list hides the section and leaves displayedApps as it was. Otherwise, the first
     * eight apps fill the spots in order and unused spots get null. The expanded state is kept
     * across calls while more than four apps exist.
     */
    public void setData(ArrayList<AppInfo> apps) {
        // The reference is kept as given, while displayedApps below gets a copy.
        this.apps = apps;
        if (apps.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // After the first call the same displayedApps list is reused and refilled with the new
            // apps.
            if (displayedApps == null) {
                displayedApps = new ArrayList<>(apps);
            } else {
                displayedApps.clear();
                displayedApps.addAll(apps);
            }
            for (int i = 0; i < suggestionViews.size(); i++) {
                // Spots beyond the list get null, so apps left from an earlier call are cleared.
                if (i < apps.size()) {
                    suggestionViews.get(i).setApps(apps.get(i));
                } else {
                    suggestionViews.get(i).setApps(null);
                }
            }

            // updateExpandButton repeats this choice with the new count and may collapse the
            // section if four or fewer apps remain.
            if (expanded) {
                hiddenRowsContainer.setVisibility(VISIBLE);
            } else {
                hiddenRowsContainer.setVisibility(GONE);
            }
            updateExpandButton();
        }
    }

    public void setSearchResult(SearchListener listener) {
        this.searchResultHandler = listener;
    }
}
