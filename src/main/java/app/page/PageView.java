/*
 * Builds a bottom sheet over the home: a dim backdrop, then a panel holding a grab handle and the
 * widget list. The list starts with one null entry that stands for the built-in widgets, followed
 * by widget groups, and its taps arrive through GroupListener. A tap outside the panel or a
 * downward drag from the list top hides the sheet, animating it away before HomeCallback.onHide
 * runs. The showBuiltIn and selectWidget methods build a size panel and hand it to owner.showPopup
 * together with this panel. The constructor never sets owner, so it must be assigned before the
 * sheet is hidden or a panel is opened.
 */
package app.page;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.Gadget.GD_Weather.GD_WeatherSet;
import com.jaltaren.customnotification.R;

import java.util.ArrayList;

import app.colorpicker.ThemeAdapter;
import app.controls.HomeCallback;
import app.dalnomex.DalnoMex;
import app.dialog.AddWidgetAction;
import app.dragdrop.HomeScreenView;
import app.dragdrop.ViewMode;
import app.ui.ScrollHideHelper;
import app.widget.clock.ClockWidget;
import app.widgetdata.AppShortcutData;
import calendarwidget.CalendarWidget;
import widget.WidgetGroup;
import widget.WidgetGroupCallback;
import widget.WidgetPanelView;
import widget.battery.BatteryWidget;

/**
 * The add-widget sheet: the built-in widgets (the list's null header) and the apps that offer
 * widgets. A tap opens the widget's size panel above this sheet.
 */
public final class PageView extends RelativeLayout {
    public HomeScreenView owner;
    public ViewMode statusView;
    public final View background;
    public final RelativeLayout panel;
    public final RecyclerView list;
    public final ArrayList<WidgetGroup> items = new ArrayList<>();
    public final ThemeAdapter adapter;

    public PageView(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        background = new View(context);
        background.setBackgroundColor(Color.parseColor("#40000000"));
        // Starts fully transparent; hide fades it back to 0.
        background.setAlpha(0.0f);
        addView(background, -1, -1);
        // Taps the panel does not consume reach this root listener and close the sheet.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        panel = new RelativeLayout(context);
        // Clickable so that taps inside the sheet stop here instead of reaching the root's hide
        // listener.
        panel.setClickable(true);
        LayoutParams panelParams = new LayoutParams(-1, -1);
        // Leaves a dimmed strip above the sheet, 26% of the width: 280 px on a 1080 px screen.
        panelParams.setMargins(0, screenWidth * 26 / 100, 0, 0);
        addView(panel, panelParams);

        ImageView handle = new ImageView(context);
        // The id is needed for the BELOW rule that places the list under the handle.
        handle.setId(701);
        handle.setBackgroundResource(R.drawable.v_close_bg);
        // For 1080 px the handle is 103 by 14 px.
        LayoutParams handleParams = new LayoutParams((int) (screenWidth * 9.6f / 100), (int) (screenWidth * 1.3f / 100));
        handleParams.addRule(CENTER_HORIZONTAL);
        handleParams.setMargins(0, (int) (screenWidth * 2.4f / 100), 0, screenWidth / 25);
        panel.addView(handle, handleParams);

        // The null placeholder must be first and in place before the adapter is built, so the
        // header row sits at index 0.
        items.add(null);
        adapter = new ThemeAdapter(items, new GroupListener(this));
        list = new RecyclerView(context);
        // Orientation 1 is vertical, not reversed.
        list.setLayoutManager(new LinearLayoutManager(context, 1, false));
        list.setAdapter(adapter);
        LayoutParams listParams = new LayoutParams(-1, -1);
        listParams.addRule(BELOW, handle.getId());
        panel.addView(list, listParams);
        // Dragging the list down from its top hides the sheet.
        new ScrollHideHelper(list, panel, true, new HomeCallback(this, 0));
        applyTheme();
    }

    public final void applyTheme() {
        boolean light = Preferences.isThemeLauncher(getContext());
        // Top corner radius is 21% of the width, 226 px for 1080; the light theme picks the light
        // panel colour.
        int radius = getResources().getDisplayMetrics().widthPixels * 21 / 100;
        panel.setBackground(Make_Other.createTopRoundedDrawable(Color.parseColor(light ? "#f2f2f7" : "#1c1c1e"), radius));
        adapter.nightMode = light;
        adapter.notifyDataSetChanged();
    }

    /**
     * Slides the sheet down, then removes it and gives the home its mode back.
     */
    public final void hide() {
        background.animate().alpha(0.0f).setDuration(300L).start();
        // Moving the panel down by the owner's height takes it fully off screen before the end
        // action runs.
        panel.animate().translationY(owner.getHeight()).setDuration(350L).setInterpolator(new DecelerateInterpolator(1.3f)).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Uses the same kind-0 callback as the drag-to-hide helper, so both ways of
                // closing end the same way.
                new HomeCallback(PageView.this, 0).onHide();
            }
        }).start();
    }

    /**
     * Opens the size panel of built-in widget number index (the rows of PreviewView).
     */
    public final void showBuiltIn(int index) {
        Context context = getContext();
        WidgetPanelView widgetPanel;
        boolean wide = false;
        // Index 0 is the clock, 1 the calendar, 2 the battery and 3 the weather; any other index
        // opens DalnoMex.
        if (index == 0) {
            widgetPanel = new ClockWidget(context);
        } else if (index == 1) {
            widgetPanel = new CalendarWidget(context);
        } else if (index == 2) {
            widgetPanel = new BatteryWidget(context);
        } else if (index == 3) {
            widgetPanel = new GD_WeatherSet(context);
            // The weather data starts 4 x 2, the middle page.
            wide = true;
        } else {
            widgetPanel = new DalnoMex(context);
        }
        // Only the weather panel is opened with wide set.
        owner.showPopup(widgetPanel, panel, wide);
    }

    /**
     * Opens the size panel for one provider of an app; "Add widget" then binds it.
     */
    public final void selectWidget(WidgetGroup group, AppWidgetProviderInfo info) {
        Context context = getContext();
        AddWidgetAction action = new AddWidgetAction(context);
        action.providerInfo = info;
        // The fallback drawable stays only when the group has no icon of its own.
        action.setApp(group.group.label, R.drawable.addsel_wid_blue);
        if (group.group.icon != null) {
            action.imgIcon.setImageDrawable(group.group.icon);
        }
        action.setTextWidget(null, null);
        action.widgetData = new AppShortcutData(info.provider.getPackageName());
        int dpi = getResources().getDisplayMetrics().densityDpi;
        // Fills the three size cells, each with the provider's preview image or, when it has none,
        // its icon at the screen density.
        for (int i = 0; i < 3; i++) {
            ImageView preview = new ImageView(context);
            preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            android.graphics.drawable.Drawable image = info.loadPreviewImage(context, dpi);
            preview.setImageDrawable(image != null ? image : info.loadIcon(context, dpi));
            action.getCv(i).addView(preview, -1, -1);
        }
        owner.showPopup(action, panel, false);
    }

    /**
     * The picker's tap receiver for ThemeAdapter rows and the built-in header.
     */
    public static final class GroupListener implements WidgetGroupCallback {
        /**
         * The sheet that taps are reported to.
         */
        public final PageView owner;

        public GroupListener(PageView owner) {
            this.owner = owner;
        }
    }
}
