/*
 * Theme list mixing a preview header and widget-group rows, shown through NotificationItemView. A
 * null entry in visibleItems stands for the preview header, and any other entry is a group row.
 * Row taps go through ActionClickListener with id 0, which reads visibleItems and the
 * GroupListener callback. The nightMode flag picks the title and icon colors on each bind and sets
 * the preview's theme.
 */
package app.colorpicker;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.R;

import java.util.ArrayList;

import app.page.PageView.GroupListener;
import preview.PreviewView;
import app.ui.NotificationItemView;
import widget.WidgetGroup;
import widget.WidgetGroupCallback;

public final class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final WidgetGroupCallback callback;
    /**
     * List passed by the caller, kept as given.
     */
    public final ArrayList<WidgetGroup> allItems;
    /**
     * Read only at bind time, so after changing it the caller has to rebind the rows for the new
     * colors to show.
     */
    public boolean nightMode;
    /**
     * Separate copy of allItems taken in the constructor; all positions, counts and clicks use
     * this list.
     */
    public final ArrayList<WidgetGroup> visibleItems;

    public ThemeAdapter(ArrayList<WidgetGroup> arrayList, GroupListener groupListener) {
        this.allItems = arrayList;
        this.visibleItems = new ArrayList<>(this.allItems);
        this.callback = groupListener;
    }

    // A null entry is the preview header; positions past the list are the footer
    public final int getItemViewType(int i) {
        if (i >= this.visibleItems.size()) {
            return 2;
        }
        // Example: for [null, g1, g2], position 0 returns 0 (preview) and positions 1 and 2 return
        // 1 (rows).
        return this.visibleItems.get(i) == null ? 0 : 1;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new PreviewViewHolder(new PreviewView(viewGroup.getContext()));
        }
        if (i == 2) {
            return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_bot, viewGroup, false));
        }
        return new ItemViewHolder(new NotificationItemView(viewGroup.getContext()));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Any holder that is not a row is treated as the preview header; only its theme is
        // refreshed.
        if (!(viewHolder instanceof ItemViewHolder)) {
            ((PreviewViewHolder) viewHolder).previewView.setTheme(this.nightMode);
            return;
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        itemViewHolder.rowView.bind(((WidgetGroup) this.visibleItems.get(i)).group);
        if (this.nightMode) {
            int parseColor = Color.parseColor("#40333333");
            // Night mode gives black titles (0xFF000000) on a darker 25%-alpha gray icon
            // background.
            itemViewHolder.rowView.titleView.setTextColor(-16777216);
            itemViewHolder.rowView.iconView.setBackgroundColor(parseColor);
        } else {
            int parseColor = Color.parseColor("#40999999");
            // Day mode gives white titles (-1 is 0xFFFFFFFF) on a lighter 25%-alpha gray.
            itemViewHolder.rowView.titleView.setTextColor(-1);
            itemViewHolder.rowView.iconView.setBackgroundColor(parseColor);
        }
    }

    public final int getItemCount() {
        return this.visibleItems.size();
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final NotificationItemView rowView;

        public ItemViewHolder(NotificationItemView notificationItemView) {
            super(notificationItemView);
            this.rowView = notificationItemView;
            // Starts with the night-mode colors; onBindViewHolder then sets the colors for the
            // current mode.
            int parseColor = Color.parseColor("#40333333");
            this.rowView.titleView.setTextColor(-16777216);
            this.rowView.iconView.setBackgroundColor(parseColor);
            this.rowView.setOnClickListener(new ActionClickListener(this, 0));
        }

        final ThemeAdapter adapter() {
            return ThemeAdapter.this;
        }
    }

    public final class PreviewViewHolder extends RecyclerView.ViewHolder {
        public final PreviewView previewView;

        public PreviewViewHolder(PreviewView previewView) {
            super(previewView);
            this.previewView = previewView;
            // The preview gets the same callback as the rows, so the GroupListener handles its
            // clicks too.
            this.previewView.setPreviewClickResult(ThemeAdapter.this.callback);
        }
    }

    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }
}
