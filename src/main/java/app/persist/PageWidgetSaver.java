/*
 * Runnable that converts each CardItemView in the given list with LauncherAppDB.toSaveData and
 * writes the Gson JSON array to page_widget in the Preferences file. An empty list stores an empty
 * JSON array.
 */
package app.persist;

import android.content.Context;

import com.jaltaren.customnotification.AppDB.LauncherAppDB;

import app.cards.CardItemView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public final class PageWidgetSaver implements Runnable {
    public final ArrayList widgets;
    public final Context context;

    public final void run() {
        ArrayList arrayList = new ArrayList();
        Iterator it = widgets.iterator();
        while (it.hasNext()) {
            // Every element must be a CardItemView, otherwise the cast throws a
            // ClassCastException.
            arrayList.add(LauncherAppDB.toSaveData((CardItemView) it.next()));
        }
        // apply() writes asynchronously, and each run replaces the whole stored list.
        context.getSharedPreferences("Preferences", 0).edit().putString("page_widget", new Gson().toJson(arrayList)).apply();
    }

    public PageWidgetSaver(Context context, ArrayList arrayList) {
        this.widgets = arrayList;
        this.context = context;
    }
}
