/*
 * Drives the icon editor's list from the items list, which the editor clears and refills before
 * notifying. Each row is a new AppItemView bound to one app, and a tap on it hands that app to the
 * editor to open its icon choices.
 */
package app.notification;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.notification.AppItemView;
import app.model.AppInfo;

/**
 * Rows of the icon editor: one app each (icon, label); a tap opens the icon choices for it.
 */
public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.RowHolder> {
    public final ArrayList<AppInfo> items = new ArrayList<>();
    public final NotificationEditor editor;

    public NotificationAdapter(NotificationEditor editor) {
        this.editor = editor;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(new AppItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final AppInfo app = items.get(position);
        holder.row.bind(app, "", true);
        // Set again on each bind because holders are recycled; the listener keeps the app of this
        // position, not of the row's earlier one.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.showIconChoices(app);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        /**
         * Kept typed so onBindViewHolder can call bind without a cast.
         */
        public final AppItemView row;

        public RowHolder(AppItemView row) {
            super(row);
            this.row = row;
        }
    }
}
