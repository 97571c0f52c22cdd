/*
 * Takes the sorted group list that ProviderLoadTask sends and hands it to the picker in three
 * steps: into its item list, then into the adapter's visible copy, then as a data-change notice.
 */
package app.page;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import app.colorpicker.ThemeAdapter;
import widget.WidgetGroup;

/**
 * Shows the groups loaded by ProviderLoadTask in the picker, after the built-in header (null).
 */
public final class ProviderCallback implements Handler.Callback {
    public final PageView picker;
    public final int kind;

    public ProviderCallback(PageView picker, int kind) {
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // msg.obj must be the ArrayList of groups that ProviderLoadTask sends as message 0.
        ArrayList<WidgetGroup> groups = (ArrayList<WidgetGroup>) msg.obj;
        ArrayList<WidgetGroup> items = picker.items;
        items.clear();
        items.add(null);
        items.addAll(groups);
        ThemeAdapter adapter = picker.adapter;
        adapter.visibleItems.clear();
        adapter.visibleItems.addAll(items);
        adapter.notifyDataSetChanged();
        return true;
    }
}
