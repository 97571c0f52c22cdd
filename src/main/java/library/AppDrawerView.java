package library;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.colorpicker.AppSearchAdapter;
import app.model.AppInfo;

import java.util.ArrayList;

/**
 * The app library's search list: every app, filtered by the search bar's text. The adapter's
 * header row keeps the first app below the search bar (topViewHeight). callback is the library
 * page's result listener, through which a tapped app reaches the home.
 */
public final class AppDrawerView extends RelativeLayout implements AppSearchAdapter.AppSearchListener {
    public final RecyclerView recyclerView;
    public ArrayList<AppInfo> appList;
    public AppSearchAdapter adapter;
    public int topViewHeight;
    public Object callback;

    public AppDrawerView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        addView(recyclerView, -1, -1);
    }

    /** Shows the apps whose label contains the text; empty text shows all. */
    public void filter(String text) {
        if (adapter != null) {
            adapter.filter(text);
        }
    }
}
