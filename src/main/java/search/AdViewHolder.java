package search;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;

import app.dragdrop.HomeScreenView;
import app.model.AppInfo;
import app.ui.BlurImageView;
import app.ui.ClickIconView;
import library.AppCategory;
import popups.PhoneListPopup;
import searchui.AppSearchSection;
import searchui.ContactsSection;
import searchui.SearchEnginesSection;
import searchui.SuggestionsSection;
import utils.ContextHelper;

import java.util.ArrayList;

/**
 * The spotlight search panel that a pull down on a home page opens: a search field with a mic
 * button and Cancel, then app suggestions, web/maps/store searches of the text, matching apps and
 * matching contacts. LauncherGridBuilder builds its content; the home attaches it to its root.
 */
public final class AdViewHolder extends RelativeLayout {
    public LinearLayout buttonRow;
    public EditText searchInput;
    public ClickIconView micButton;
    public int micIconRes;
    public SuggestionsSection suggestionSection;
    public SearchEnginesSection engineSection;
    public AppSearchSection appSection;
    public ContactsSection contactSection;
    /** Kept empty: the ad slot below the results (ad SDK cut). */
    public final RelativeLayout adView;
    public SearchListener searchResult;
    public BlurImageView blurView;
    public PhoneListPopup phonePopup;
    /** How far (px) a pull must go for the panel to open fully. */
    public final int pullDistance;
    /** The page the panel was opened from. */
    public int position;

    public AdViewHolder(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        pullDistance = screenWidth * 30 / 100;
        adView = new RelativeLayout(context);
        setAlpha(0.0f);
        // Taps that reach the panel stop here instead of the page below.
        setClickable(true);
    }

    /** light: the launcher's light look; the field's backdrop follows it. */
    public void applyTheme(boolean light) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        setBackgroundColor(Color.parseColor(light ? "#30ffffff" : "#40000000"));
        if (buttonRow != null) {
            buttonRow.setBackground(Make_Other.createRoundedDrawable(screenWidth * 3 / 100.0f, Color.parseColor(light ? "#50ffffff" : "#50000000")));
        }
        if (suggestionSection != null) {
            suggestionSection.applyBackground(light);
            engineSection.applyBackground(light);
            appSection.applyBackground(light);
            contactSection.applyBackground(light);
        }
    }

    /** Fills the sections for a new search: suggestions from the library, no text yet. */
    public void setData(ArrayList<AppCategory> categories) {
        ArrayList<AppInfo> suggestions = new ArrayList<>();
        for (AppCategory category : categories) {
            // The recent box (no model) holds the apps opened last: they are the suggestions.
            if (category.getItemCategory() == null) {
                suggestions.addAll(category.apps);
            }
        }
        if (suggestions.size() > 8) {
            suggestions = new ArrayList<>(suggestions.subList(0, 8));
        }
        suggestionSection.setData(suggestions);
        appSection.setData(categories);
        engineSection.setVisibility(GONE);
        contactSection.loadContacts(true);
    }

    /** Opens the panel from a page's search bar (page 0), without a pull. */
    public void setPosition(int page) {
        show(page);
    }

    /** Opens the panel fully (after a complete pull) and puts the cursor in the field. */
    public void show(int page) {
        this.position = page;
        animate().alpha(1.0f).translationY(0.0f).setDuration(250L).setInterpolator(new DecelerateInterpolator()).start();
        if (blurView != null) {
            blurView.animate().alpha(1.0f).setDuration(250L).start();
        }
        searchInput.requestFocus();
        ContextHelper.showKeyboard(getContext(), searchInput);
    }

    /** Cancel or back: the panel fades out and leaves the root; the text is cleared. */
    public void hide() {
        ContextHelper.hideKeyboard(getContext(), searchInput);
        searchInput.setText("");
        final HomeScreenView home = blurView != null ? blurView.pageConfig : null;
        // From page 0 the panel replaced the widget column, which comes back.
        if (home != null && position == 0) {
            home.firstPage.setVisibility(VISIBLE);
            home.firstPage.animate().alpha(1.0f).setDuration(250L).start();
        } else if (blurView != null) {
            blurView.animate().alpha(0.0f).setDuration(250L).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (blurView.getAlpha() == 0.0f) {
                        blurView.setVisibility(GONE);
                    }
                }
            }).start();
        }
        animate().alpha(0.0f).translationY(-pullDistance / 3.0f).setDuration(250L).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) getParent()).removeView(AdViewHolder.this);
                }
            }
        }).start();
    }

    /**
     * Binds the apps whose label contains the text (any case) to the app section's rows, with
     * their category name; no match or no text hides the section.
     */
    public final void filterApps(String text) {
        AppSearchSection section = appSection;
        String query = text.toLowerCase();
        int row = 0;
        if (!query.isEmpty()) {
            for (AppInfo app : section.items) {
                if (row == section.itemViews.size()) {
                    break;
                }
                String label = app.customLabel != null && !app.customLabel.isEmpty() ? app.customLabel : app.label;
                if (label != null && label.toLowerCase().contains(query)) {
                    String summary = "";
                    for (com.jaltaren.customnotification.AppModel.Mdl_Category category : section.categories) {
                        if (category.getCategory() == app.category) {
                            summary = category.getName();
                            break;
                        }
                    }
                    // Rows past the third wait for "Show More".
                    section.itemViews.get(row).bind(app, summary, row < 3 || section.expanded);
                    row++;
                }
            }
        }
        for (int i = row; i < section.itemViews.size(); i++) {
            section.itemViews.get(i).bind(null, null, false);
        }
        section.moreButton.setVisibility(row > 3 ? VISIBLE : INVISIBLE);
        section.setVisibility(row > 0 ? VISIBLE : GONE);
    }

    /** The search text changed: every section follows it. */
    public void setTextSearch(String text) {
        boolean empty = text.isEmpty();
        suggestionSection.setVisibility(empty && suggestionSection.apps != null && suggestionSection.apps.size() > 0 ? VISIBLE : GONE);
        engineSection.query = text;
        engineSection.mapsRow.setTextSearch(text);
        engineSection.storeRow.setTextSearch(text);
        engineSection.webRow.setTextSearch(text);
        engineSection.setVisibility(empty ? GONE : VISIBLE);
        filterApps(text);
        contactSection.filterContacts(text);
        micButton.setImageResource(empty ? micIconRes : com.jaltaren.customnotification.R.drawable.icondel);
    }
}
