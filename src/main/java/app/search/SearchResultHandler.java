/*
 * Handler callback that, on any message, appends every entry of the shared list to both the
 * adapter's full and filtered lists and refreshes the adapter. It returns true, so the Handler
 * does no further handling.
 */
package app.search;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import adapters.SearchAdapter;
import worldclock.CityTime;

public final class SearchResultHandler implements Handler.Callback {
    public final SearchPanel panel;
    public final ArrayList items;

    public SearchResultHandler(SearchPanel panel, ArrayList items) {
        this.panel = panel;
        this.items = items;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        SearchPanel sp = panel;
        SearchAdapter adapter = sp.adapter;
        ArrayList<CityTime> items = this.items;
        adapter.all.addAll(items);
        adapter.filtered.addAll(items);
        adapter.notifyDataSetChanged();
        return true;
    }
}
