/*
 * Converts launcher items between their views and Gson-serialisable Save_Data records, and reads
 * the stored JSON snapshots back. Saving goes through toSaveData for widget cards and
 * toSaveDataFromItem for app or folder icons, both recording the view's translation and one
 * payload; saveInBackground hands the write itself to LauncherLayoutSaver on a new thread. Loading
 * reads keys from the private "Preferences" SharedPreferences file and returns null when a key is
 * absent or empty. Restoring apps and folders shares one mutable list of installed apps:
 * takeMatchingApp removes each match from it, so an installed app is attached to at most one saved
 * entry.
 */
package com.jaltaren.customnotification.AppDB;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.jaltaren.customnotification.AppDB.Data.App_Data;
import com.jaltaren.customnotification.AppDB.Data.Folder_Data;
import com.jaltaren.customnotification.AppDB.Data.Library_Cate;
import com.jaltaren.customnotification.AppDB.Data.Save_Data;

import app.cards.CardItemView;
import app.cards.FolderItemView;
import app.model.AppInfo;
import app.model.FolderInfo;
import com.google.gson.Gson;
import app.persist.LauncherLayoutSaver;
import app.controlcenter.ui.AppGridLayout;
import app.widgetdata.AppShortcutData;
import app.widgetdata.AvatarStyle;
import app.widgetdata.CalendarStyle;
import app.widgetdata.ClockWidgetData;
import app.widgetdata.ContactListData;
import app.widgetdata.EmptyWidgetData;
import app.widgetdata.PhotoData;
import app.widgetdata.WorldClockStyle;

import java.util.ArrayList;

/**
 * Helper for launcher database persistence. Converts between in-memory views,
 * serialized data objects, and the shared-preferences JSON snapshots.
 */
public final class LauncherAppDB {

    /**
     * Records the card's translation and stores its payload in the one Save_Data field matching
     * its runtime type; the first matching instanceof check wins and every other widget field
     * stays null.
     */
    public static Save_Data toSaveData(CardItemView item) {
        Save_Data saveData = new Save_Data();
        saveData.sd_x = item.getTranX();
        saveData.sd_y = item.getTranY();

        if (item.getApps() instanceof AvatarStyle) {
            saveData.MWBattery = (AvatarStyle) item.getApps();
        } else if (item.getApps() instanceof CalendarStyle) {
            saveData.MWCalendar = (CalendarStyle) item.getApps();
        } else if (item.getApps() instanceof WorldClockStyle) {
            saveData.MWClock = (WorldClockStyle) item.getApps();
        } else if (item.getApps() instanceof ClockWidgetData) {
            saveData.MWColorClock = (ClockWidgetData) item.getApps();
        } else if (item.getApps() instanceof PhotoData) {
            saveData.MWPhoto = (PhotoData) item.getApps();
        } else if (item.getApps() instanceof AppShortcutData) {
            saveData.MWSystem = (AppShortcutData) item.getApps();
        } else if (item.getApps() instanceof ContactListData) {
            saveData.MWContact = (ContactListData) item.getApps();
        } else {
            // A payload that is none of the types above must be an EmptyWidgetData, since the cast
            // throws ClassCastException otherwise; it is saved under the "itemWidgetWeather" key.
            saveData.MWWeather = (EmptyWidgetData) item.getApps();
        }
        return saveData;
    }

    // Finds the listed app matching the saved entry, copies its runtime data and removes it from the list.
    public static AppInfo takeMatchingApp(App_Data appData,
            ArrayList<AppInfo> allApps) {
        // Builds the result from the saved data first, then looks for an installed app with the
        // same package and class name; null comes back when none matches, for example after an
        // uninstall.
        AppInfo result = new AppInfo(appData);
        for (AppInfo app : allApps) {
            if (app.packageName.equals(result.packageName) && app.className.equals(result.className)) {
                result.icon = app.icon != null ? app.icon : null;
                // User, system flag, image and category are not stored in App_Data, so they are
                // copied from the installed app, and the label is replaced by the installed app's
                // label.
                result.user = app.user;
                result.isSystem = app.isSystem;
                result.image = app.image;
                result.label = app.label;
                result.category = app.category;
                // Removing the match lets each installed app be claimed once; the immediate return
                // keeps the for-each loop from advancing over the changed list, which would throw
                // ConcurrentModificationException.
                allApps.remove(app);
                return result;
            }
        }
        return null;
    }

    public static FolderInfo buildFolder(Folder_Data folderData,
            ArrayList<AppInfo> allApps) {
        FolderInfo folderInfo = new FolderInfo(folderData.fllabel);
        // Saved apps are restored in their stored order; entries with no installed match are
        // dropped.
        for (App_Data appData : folderData.dataArrayList) {
            AppInfo appInfo = takeMatchingApp(appData, allApps);
            if (appInfo != null) {
                folderInfo.apps.add(appInfo);
            }
        }
        // Example: a folder saved with three apps, two since removed, comes back holding one; if
        // none remain, null is returned and the folder is not rebuilt.
        return folderInfo.apps.isEmpty() ? null : folderInfo;
    }

    public static ArrayList<Library_Cate> loadLibraryCategories(Context context) {
        // Reads the JSON list under "all_category"; a missing key defaults to the empty string, so
        // both absence and an empty value return null.
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String json = prefs.getString("all_category", "");
        if (json.isEmpty()) {
            return null;
        }

        Gson gson = new Gson();
        // The TypeToken carries the generic element type so Gson builds Library_Cate objects
        // rather than maps.
        return (ArrayList) gson.fromJson(json, new TypeToken<ArrayList<Library_Cate>>() {
        }.getType());
    }

    /**
     * Same read pattern as loadLibraryCategories, for the Save_Data list under "page_widget".
     */
    public static ArrayList<Save_Data> loadPageWidgets(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String json = prefs.getString("page_widget", "");
        if (json.isEmpty()) {
            return null;
        }

        Gson gson = new Gson();
        return (ArrayList) gson.fromJson(json, new TypeToken<ArrayList<Save_Data>>() {
        }.getType());
    }

    /**
     * Same pattern for the Save_Data list under "view_bot".
     */
    public static ArrayList<Save_Data> loadBottomView(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String json = prefs.getString("view_bot", "");
        if (json.isEmpty()) {
            return null;
        }

        Gson gson = new Gson();
        return (ArrayList) gson.fromJson(json, new TypeToken<ArrayList<Save_Data>>() {
        }.getType());
    }

    /**
     * Reads one page's grid matrix from the key "matrix_" plus the page number, so page 2 reads
     * "matrix_2"; null if that page has none stored.
     */
    public static int[][] loadMatrix(int page, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String json = prefs.getString("matrix_" + page, "");
        if (json.isEmpty()) {
            return null;
        }

        Gson gson = new Gson();
        return (int[][]) gson.fromJson(json, new TypeToken<int[][]>() {
        }.getType());
    }

    /**
     * Returns the raw list of Save_Data items stored under "page_" plus the number, such as
     * "page_0" for page 0, or null if none.
     */
    public static ArrayList loadPage(int page, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String json = prefs.getString("page_" + page, "");
        if (json.isEmpty()) {
            return null;
        }

        Gson gson = new Gson();
        return (ArrayList) gson.fromJson(json, new TypeToken<ArrayList<Save_Data>>() {
        }.getType());
    }

    /**
     * Like toSaveData but for icon items: a FolderInfo payload becomes a Folder_Data listing each
     * app through toAppData, and any other payload is cast to AppInfo, so exactly one of
     * sdfolderData and sdAppData is set.
     */
    public static Save_Data toSaveDataFromItem(FolderItemView item) {
        Save_Data saveData = new Save_Data();
        saveData.sd_x = item.getTranX();
        saveData.sd_y = item.getTranY();

        if (item.getApps() instanceof FolderInfo) {
            FolderInfo folderInfo = (FolderInfo) item.getApps();
            Folder_Data folderData = new Folder_Data();
            folderData.fllabel = folderInfo.label;

            ArrayList<App_Data> dataList = new ArrayList<>();
            for (AppInfo appInfo : folderInfo.apps) {
                dataList.add(toAppData(appInfo));
            }
            folderData.dataArrayList = dataList;
            saveData.sdfolderData = folderData;
        } else {
            saveData.sdAppData = toAppData((AppInfo) item.getApps());
        }
        return saveData;
    }

    /**
     * Keeps only what is needed to find the app again and restore user changes: customLabel saved
     * as the label, plus package, class, icon path and icon type; takeMatchingApp refills the rest
     * on load.
     */
    public static App_Data toAppData(AppInfo appInfo) {
        App_Data appData = new App_Data();
        appData.applabel = appInfo.customLabel;
        appData.apppkg = appInfo.packageName;
        appData.apppathIcon = appInfo.iconPath;
        appData.appcName = appInfo.className;
        appData.appIconChng = appInfo.iconType;
        return appData;
    }

    /**
     * Starts a new thread running LauncherLayoutSaver and returns at once, so the data may not yet
     * be written when the caller continues.
     */
    public static void saveInBackground(Context context, AppGridLayout appGridLayout,
            ArrayList arrayList) {
        new Thread(new LauncherLayoutSaver(context, appGridLayout, arrayList)).start();
    }
}
