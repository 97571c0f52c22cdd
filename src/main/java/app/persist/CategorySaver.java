/*
 * Runnable that converts each element of the given list to a Library_Cate and saves the Gson JSON
 * array under all_category in the Preferences file. An empty list stores an empty JSON array.
 */
package app.persist;

import android.content.Context;

import com.jaltaren.customnotification.AppDB.Data.Library_Cate;

import com.google.gson.Gson;
import app.model.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class CategorySaver implements Runnable {
    public final ArrayList categories;
    public final Context context;

    public final void run() {
        ArrayList arrayList = new ArrayList();
        Iterator it = categories.iterator();
        while (it.hasNext()) {
            // Every element must be an AppInfo, otherwise the cast throws a ClassCastException.
            arrayList.add(new Library_Cate((AppInfo) it.next()));
        }
        // apply() queues the disk write asynchronously, so run() returns before the file is
        // written.
        context.getSharedPreferences("Preferences", 0).edit().putString("all_category", new Gson().toJson(arrayList)).apply();
    }

    public CategorySaver(Context context, ArrayList arrayList) {
        this.categories = arrayList;
        this.context = context;
    }
}
