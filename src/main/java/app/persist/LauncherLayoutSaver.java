/*
 * Snapshots launcher pages and the bottom panel into the Preferences file as Gson JSON. Only
 * AppGridView entries in the page list are saved, numbered from 0 in list order. Each one gets a
 * matrix_N key, for its matrix, and a page_N key, for its slot items. all_page then records the
 * count, and leftover keys from an earlier, longer layout are blanked. The bottom panel goes to
 * view_bot. A null list or panel skips that part.
 */
package app.persist;

import android.content.Context;

import com.jaltaren.customnotification.AppDB.Data.Save_Data;
import com.jaltaren.customnotification.AppDB.LauncherAppDB;

import app.cards.AppSlotView;
import app.cards.CardItemView;
import app.cards.FolderItemView;
import app.controlcenter.pages.AppGridView;
import app.controlcenter.ui.AppGridLayout;
import com.google.gson.Gson;
import app.model.AppInfo;
import app.model.FolderInfo;

import java.util.ArrayList;

public final class LauncherLayoutSaver implements Runnable {
    public final ArrayList pages;
    public final Context context;
    public final AppGridLayout bottomPanel;

    public final void run() {
        ArrayList pageViews = this.pages;
        Context context = this.context;
        if (pageViews != null) {
            // Starts at -1 so the first grid page is saved as 0; for a list [other, grid, grid]
            // the keys are 0 and 1, and all_page is 2.
            int pageIndex = -1;
            for (int index = 0; index < pageViews.size(); index++) {
                if (pageViews.get(index) instanceof AppGridView) {
                    pageIndex++;
                    ArrayList items = new ArrayList();
                    for (AppSlotView appSlotView : ((AppGridView) pageViews.get(index)).getArrLauncher()) {
                        // AppInfo is checked first, then FolderInfo, whose slot must be a
                        // FolderItemView; a CardItemView is saved only when it holds neither.
                        // Slots matching none are dropped.
                        if (appSlotView.getApps() instanceof AppInfo) {
                            Save_Data saveData = new Save_Data();
                            saveData.sd_x = appSlotView.getTranX();
                            saveData.sd_y = appSlotView.getTranY();
                            saveData.sdAppData = LauncherAppDB.toAppData((AppInfo) appSlotView.getApps());
                            items.add(saveData);
                        } else if (appSlotView.getApps() instanceof FolderInfo) {
                            items.add(LauncherAppDB.toSaveDataFromItem((FolderItemView) appSlotView));
                        } else if (appSlotView instanceof CardItemView) {
                            items.add(LauncherAppDB.toSaveData((CardItemView) appSlotView));
                        }
                    }
                    context.getSharedPreferences("Preferences", 0).edit().putString("matrix_" + pageIndex, new Gson().toJson(((AppGridView) pageViews.get(index)).getMatrixApp())).apply();
                    context.getSharedPreferences("Preferences", 0).edit().putString("page_" + pageIndex, new Gson().toJson(items)).apply();
                }
            }
            int pageCount = pageIndex + 1;
            context.getSharedPreferences("Preferences", 0).edit().putInt("all_page", pageCount).apply();
            // Clear pages left over from an earlier layout with more pages
            while (pageCount < 100 && !context.getSharedPreferences("Preferences", 0).getString("page_" + pageCount, "").isEmpty()) {
                context.getSharedPreferences("Preferences", 0).edit().putString("page_" + pageCount, "").apply();
                context.getSharedPreferences("Preferences", 0).edit().putString("matrix_" + pageCount, "").apply();
                pageCount++;
            }
        }
        AppGridLayout appGridLayout = this.bottomPanel;
        if (appGridLayout != null) {
            ArrayList bottomItems = new ArrayList();
            // The bottom panel saves only apps and folders; card views there are not written.
            for (AppSlotView slot : appGridLayout.getArrLaun()) {
                if (slot.getApps() instanceof AppInfo) {
                    Save_Data bottomSaveData = new Save_Data();
                    bottomSaveData.sd_x = slot.getTranX();
                    bottomSaveData.sd_y = slot.getTranY();
                    bottomSaveData.sdAppData = LauncherAppDB.toAppData((AppInfo) slot.getApps());
                    bottomItems.add(bottomSaveData);
                } else if (slot.getApps() instanceof FolderInfo) {
                    bottomItems.add(LauncherAppDB.toSaveDataFromItem((FolderItemView) slot));
                }
            }
            context.getSharedPreferences("Preferences", 0).edit().putString("view_bot", new Gson().toJson(bottomItems)).apply();
        }
    }

    public LauncherLayoutSaver(Context context, AppGridLayout appGridLayout, ArrayList arrayList) {
        this.pages = arrayList;
        this.context = context;
        this.bottomPanel = appGridLayout;
    }
}
