/*
 * Builds the Apps search section: a title with a more/less toggle above a rounded container of ten
 * app rows, of which only the first three show until the toggle expands the list.
 * MoreToggleListener flips expanded and calls updateMoreButton. Each row's AppItemClickListener
 * sends taps to searchResultHandler, which setSearchResult must have set beforehand. setData
 * collapses the list, hides the section and rebuilds items as a label-sorted list of the apps from
 * every category whose item category is non-null.
 */
package searchui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppModel.Mdl_Category;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import app.ui.notification.AppItemView;
import app.model.AppInfo;
import library.AppCategory;
import search.SearchListener;

import java.util.ArrayList;
import java.util.Collections;

public final class AppSearchSection extends RelativeLayout {
    public final ArrayList<AppItemView> itemViews;
    public final LinearLayout appsContainer;
    public final IO_NormalText moreButton;
    public final ArrayList<AppInfo> items = new ArrayList<>();
    public ArrayList<Mdl_Category> categories;
    public boolean expanded = false;
    public SearchListener searchResultHandler;

    public AppSearchSection(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        moreButton = new IO_NormalText(context);
        moreButton.setTextColor(Color.parseColor("#aaffffff"));
        moreButton.setId(554);
        moreButton.setText(R.string.prev_more);
        // Sizes scale with screen width: at 1080 px the horizontal padding is 46 px and the text
        // is 27 px.
        int paddingLR = (int) (screenWidth * 4.3f / 100);
        moreButton.setPadding(paddingLR, 0, paddingLR, 0);
        moreButton.setGravity(Gravity.CENTER_VERTICAL);
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 2.5f / 100);

        moreButton.setOnClickListener(new MoreToggleListener(this));

        LayoutParams moreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        moreParams.addRule(ALIGN_PARENT_END);
        // These rules refer to the title by its id 555, so the button spans the title's height.
        // RelativeLayout resolves them at layout time, which lets the title be added afterward.
        moreParams.addRule(ALIGN_TOP, 555);
        moreParams.addRule(ALIGN_BOTTOM, 555);
        addView(moreButton, moreParams);

        IO_BoldText title = new IO_BoldText(context);
        title.setId(555);
        // The bottom term uses integer math: 1080 * 2 / 100 gives 21, not 21.6.
        title.setPadding((int) (screenWidth * 4.5f / 100), (int) (screenWidth * 1.5f / 100), (int) (screenWidth * 4.5f / 100), (int) (screenWidth * 2 / 100));
        title.setTextColor(Color.WHITE);
        title.setText(R.string.apps);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 5 / 100);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Ending the title at the button keeps a long title ellipsized instead of running under
        // the button.
        titleParams.addRule(RelativeLayout.START_OF, moreButton.getId());
        addView(title, titleParams);

        appsContainer = new LinearLayout(context);
        appsContainer.setOrientation(LinearLayout.VERTICAL);

        boolean isLightTheme = Preferences.isThemeLauncher(context);
        // Must follow the creation of appsContainer, because applyBackground sets that view's
        // background.
        applyBackground(isLightTheme);

        appsContainer.setLayoutTransition(Make_Other.createLinearFadeTransition());

        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(BELOW, title.getId());
        containerParams.setMargins(screenWidth / 50, 0, screenWidth / 50, 0);
        addView(appsContainer, containerParams);

        itemViews = new ArrayList<>();

        // The ten rows are created only here, and each listener asks its row for its app when
        // tapped rather than holding an app itself.
        for (int i = 0; i < 10; i++) {
            AppItemView itemView = new AppItemView(context);
            itemView.setOnClickListener(new AppItemClickListener(this, itemView));
            appsContainer.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            itemViews.add(itemView);
        }
    }

    /**
     * Chooses bg_search for the light theme and bg_search_dark otherwise; both pass screenWidth *
     * 3 / 25 (129 at 1080 px) to createRoundedDrawable.
     */
    public final void applyBackground(boolean isLightTheme) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (isLightTheme) {
            int bgColor = getResources().getColor(R.color.bg_search);
            appsContainer.setBackground(Make_Other.createRoundedDrawable(screenWidth * 3 / 25, bgColor));
        } else {
            int bgColor = getResources().getColor(R.color.bg_search_dark);
            appsContainer.setBackground(Make_Other.createRoundedDrawable(screenWidth * 3 / 25, bgColor));
        }
    }

    public final void updateMoreButton() {
        moreButton.setText(expanded ? R.string.prev_less : R.string.prev_more);
        // The first three rows are always shown, the rest only when expanded
        for (int i = 0; i < itemViews.size(); i++) {
            if (i < 3) {
                itemViews.get(i).setVisibility(true);
            } else {
                itemViews.get(i).setVisibility(expanded);
            }
        }
    }

    public void setData(ArrayList<AppCategory> categories) {

        // The categories field comes from stored preferences, while items are built from the
        // parameter of the same name.
        this.categories = Preferences.getCategories(getContext());

        // Every new data set starts collapsed, with all rows after the third hidden.
        expanded = false;
        updateMoreButton();

        setVisibility(GONE);

        // Cleared before filling so that repeated calls do not accumulate apps.
        items.clear();

        for (AppCategory category : categories) {
            if (category.getItemCategory() != null) {
                items.addAll(category.getArrApps());
            }
        }

        // Sorting uses the case-insensitive label order of AppNameComparator.
        Collections.sort(items, AppNameComparator.INSTANCE);
    }

    public void setSearchResult(SearchListener listener) {
        this.searchResultHandler = listener;
    }

}
