package library;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppModel.Mdl_Category;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import app.cards.AppSlotView;
import app.cards.CardListener;
import app.category.CategoryFolderView;
import app.category.LibraryAppView;
import app.model.AppInfo;

import java.util.ArrayList;

/**
 * One category box of the app library: a rounded 2 x 2 grid with the first three apps as icons
 * and, when there are more, a fourth place with the next four as small icons that opens the whole
 * category; the category name below. The recent box has no model.
 */
public final class AppCategory extends RelativeLayout {
    public final ArrayList<AppInfo> apps = new ArrayList<>();
    public final IO_NormalText labelView;
    public Mdl_Category model;
    public CardListener dragListener;
    /** The grid of app places; made by the first refresh. */
    public RelativeLayout grid;

    public AppCategory(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        labelView = new IO_NormalText(context);
        labelView.setId(4401);
        labelView.setSingleLine();
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.2f / 100.0f);
        LayoutParams labelParams = new LayoutParams(-1, -2);
        labelParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(labelView, labelParams);
    }

    /** The recent box: no model, apps come from launches. */
    public void setData(CardListener listener) {
        this.dragListener = listener;
        refresh();
    }

    public Mdl_Category getItemCategory() {
        return model;
    }

    public void setItemCategory(Mdl_Category category) {
        this.model = category;
    }

    public ArrayList<AppInfo> getArrApps() {
        return apps;
    }

    /** Rebuilds the places from apps. */
    public void refresh() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The box is 2/5 of the width; each place is half of it, e.g. 216 px on 1080.
        int boxSize = screenWidth * 2 / 5;
        int cell = boxSize / 2;
        if (grid == null) {
            grid = new RelativeLayout(getContext());
            boolean light = Preferences.isThemeLauncher(getContext());
            grid.setBackground(Make_Other.createRoundedDrawable(screenWidth * 5 / 100.0f, Color.parseColor(light ? "#50ffffff" : "#50000000")));
            LayoutParams gridParams = new LayoutParams(boxSize, boxSize);
            gridParams.addRule(ABOVE, labelView.getId());
            addView(grid, gridParams);
        }
        grid.removeAllViews();
        int pad = cell * 12 / 100;
        int count = apps.size() > 3 ? 3 : apps.size();
        for (int i = 0; i < count; i++) {
            LibraryAppView appView = new LibraryAppView(getContext());
            appView.setApps(apps.get(i));
            placeSlot(appView, i, cell, pad);
        }
        if (apps.size() > 3) {
            CategoryFolderView folderView = new CategoryFolderView(getContext());
            folderView.setData(labelView.getText().toString(), apps, cell - 2 * pad);
            placeSlot(folderView, 3, cell, pad);
        }
    }

    public void update() {
        refresh();
    }

    public final void placeSlot(AppSlotView slot, int index, int cell, int pad) {
        slot.setItemTouchResult(dragListener);
        LayoutParams params = new LayoutParams(cell - 2 * pad, cell - 2 * pad);
        params.setMargins((index % 2) * cell + pad, (index / 2) * cell + pad, 0, 0);
        grid.addView(slot, params);
    }

    /** Puts the newer AppInfo in place of the app with the same package. */
    public void updateApp(AppInfo app) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).packageName.equals(app.packageName)) {
                apps.set(i, app);
                refresh();
                return;
            }
        }
    }

    public void removeApp(String packageName, String className) {
        for (AppInfo app : apps) {
            if (app.packageName.equals(packageName) && app.className.equals(className)) {
                apps.remove(app);
                refresh();
                return;
            }
        }
    }
}
