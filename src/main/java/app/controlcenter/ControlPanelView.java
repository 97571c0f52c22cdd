/*
 * Builds a dimmed full-size panel with a vertically centered, scrollable column holding a title
 * and an app grid. Tapping the panel, its title or the grid's background calls onLibraryClosed on
 * showLibraryResult. That field must be set through setOnShowLibraryResult and must be a
 * LibraryListener. The panel also registers itself as the grid's listener, so the grid-side click
 * listeners can cast back to it.
 */
package app.controlcenter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jaltaren.customnotification.ViewCustom.IO_BoldText;

import binding.BindingFactory;
import app.dragdrop.HomeScreenView.LibraryListener;

public final class ControlPanelView extends RelativeLayout implements View.OnClickListener, AppGridView.AppGridListener {

    public final IO_BoldText titleView;
    public final AppGridView appGrid;
    public LibraryPanelListener showLibraryResult;

    public ControlPanelView(Context context) {
        super(context);

        // #30000000 is black at alpha 0x30 (48 of 255), so what lies under the panel stays
        // visible.
        setBackgroundColor(Color.parseColor("#30000000"));
        setOnClickListener(this);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        LayoutParams scrollParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The scroll view only wraps its content, so this centers a short column vertically in the
        // panel.
        scrollParams.addRule(CENTER_VERTICAL);
        addView(scrollView, scrollParams);
        BindingFactory.configureScrollView(scrollView);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleView = new IO_BoldText(context);
        // The title gets its own close listener; a tap on it calls onLibraryClosed just as the
        // panel background does.
        titleView.setOnClickListener(new PanelCloseClickListener(this));

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Integer math truncates: on a 1080 px screen the side padding is 86, top 194, bottom 43,
        // and the text size below is 1080 / 15 = 72 px.
        int paddingSide = screenWidth * 8 / 100;
        int paddingTop = screenWidth * 18 / 100;
        int paddingBottom = screenWidth * 4 / 100;
        titleView.setPadding(paddingSide, paddingTop, paddingSide, paddingBottom);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 15);
        titleView.setTextColor(Color.parseColor("#ffffff"));
        contentLayout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        appGrid = new AppGridView(context);
        // Registering the panel here is what lets AppItemClickListener and
        // PanelBackgroundClickListener cast itemAppClickListener to ControlPanelView.
        appGrid.setItemAppClick(this);
        contentLayout.addView(appGrid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Throws if showLibraryResult was never set or is not a LibraryListener.
     */
    @Override
    public void onClick(View v) {
        ((LibraryListener) showLibraryResult).onLibraryClosed();
    }

    public void setOnShowLibraryResult(LibraryPanelListener value) {
        this.showLibraryResult = value;
    }

}
