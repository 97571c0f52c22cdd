/*
 * Builds a rounded card of three rows for maps search, store search and web search, separated by
 * inset dividers. Each row's click listener reads the query field at tap time, so the owner must
 * set query before taps. While query is null, URLEncoder throws and a tap only shows the error
 * toast.
 */
package searchui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;

import app.ui.notification.SearchResultView;

public final class SearchEnginesSection extends LinearLayout {
    public final SearchResultView storeRow;
    public final SearchResultView mapsRow;
    public final SearchResultView webRow;
    public String query;

    public SearchEnginesSection(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        boolean isLightTheme = Preferences.isThemeLauncher(context);
        // The background is applied to this layout itself, so all three rows share one rounded
        // card.
        applyBackground(isLightTheme);

        mapsRow = new SearchResultView(context);
        mapsRow.setOnClickListener(new MapsSearchClickListener(this));
        addView(mapsRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Dividers go only between rows, so three rows get two dividers.
        addDivider();

        storeRow = new SearchResultView(context);
        storeRow.setOnClickListener(new StoreSearchClickListener(this));
        addView(storeRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        addDivider();

        webRow = new SearchResultView(context);
        webRow.setOnClickListener(new WebSearchClickListener(this));
        addView(webRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Each row is given only its icon here.
        mapsRow.setData(R.drawable.icapp_maps);
        storeRow.setData(R.drawable.icapp_store);
        webRow.setData(R.drawable.icapp_safari);
    }

    /**
     * Adds a 1 px line indented on the left by 12.8% of screen width, which is 138 px at 1080 px.
     */
    public final void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.divider));
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        int margin = (int) (getResources().getDisplayMetrics().widthPixels * 12.8f / 100);
        dividerParams.setMargins(margin, 0, 0, 0);
        addView(divider, dividerParams);
    }

    /**
     * Chooses bg_search for the light theme and bg_search_dark otherwise, with the corner value
     * screenWidth * 3 / 25.
     */
    public final void applyBackground(boolean isLightTheme) {
        if (isLightTheme) {
            int bgColor = getResources().getColor(R.color.bg_search);
            setBackground(Make_Other.createRoundedDrawable(getResources().getDisplayMetrics().widthPixels * 3 / 25, bgColor));
        } else {
            int bgColor = getResources().getColor(R.color.bg_search_dark);
            setBackground(Make_Other.createRoundedDrawable(getResources().getDisplayMetrics().widthPixels * 3 / 25, bgColor));
        }
    }

}
