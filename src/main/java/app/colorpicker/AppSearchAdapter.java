/*
 * Backs a RecyclerView of apps whose first row is a fixed-height header and whose other rows show
 * the filtered apps. allItems is the full list passed in and filteredItems is what is shown.
 * filter rebuilds filteredItems from allItems and refreshes the whole list. Every data position is
 * offset by one for the header, both in onBindViewHolder and in AppClickListener.
 */
package app.colorpicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.NotificationItemView;

import com.jaltaren.customnotification.R;

import library.AppDrawerView;

import java.text.Normalizer;
import java.util.ArrayList;

import app.model.AppInfo;

public final class AppSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AppSearchListener listener;
    public final ArrayList<AppInfo> filteredItems = new ArrayList<>();
    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list take effect
     * on the next filter call.
     */
    public final ArrayList<AppInfo> allItems;
    /**
     * Read only when a header holder is built, so it must be set before the list first lays out;
     * changing it later does not resize an existing header.
     */
    public int topViewHeight;

    public AppSearchAdapter(ArrayList<AppInfo> appList, AppDrawerView appDrawer) {
        this.allItems = appList;
        filteredItems.addAll(appList);
        this.listener = appDrawer;
    }

    /**
     * query must be non-null, and an empty string restores every app. Otherwise an app matches
     * when the lowercased query is a substring of its label or custom label, either as is or with
     * accents stripped by NFD decomposition and removal of combining marks. For example, the label
     * "Café" matches the query "cafe" only through the stripped form, because the query itself is
     * not normalized.
     */
    public void filter(String query) {
        filteredItems.clear();
        if (query.isEmpty()) {
            filteredItems.addAll(allItems);
        } else {
            for (AppInfo app : allItems) {
                String normalizedName = Normalizer.normalize(app.label, Normalizer.Form.NFD)
                        .replaceAll("\\p{M}", "");
                String normalizedTitle = app.customLabel != null ? Normalizer.normalize(app.customLabel, Normalizer.Form.NFD)
                        .replaceAll("\\p{M}", "") : null;

                if (app.label.toLowerCase().contains(query.toLowerCase()) ||
                        (app.customLabel != null && app.customLabel.toLowerCase().contains(query.toLowerCase())) ||
                        normalizedName.toLowerCase().contains(query.toLowerCase()) ||
                        (normalizedTitle != null && normalizedTitle.toLowerCase().contains(query.toLowerCase()))) {
                    filteredItems.add(app);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0); all others are app rows (type 1).
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_top, parent, false);
            return new TopViewHolder(view);
        } else {
            NotificationItemView appView = new NotificationItemView(parent.getContext());
            return new AppViewHolder(appView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding; their height is fixed when the holder is created.
        if (holder.getItemViewType() == 1) {
            AppViewHolder appHolder = (AppViewHolder) holder;
            AppInfo app = filteredItems.get(position - 1);
            appHolder.iconView.bind(app);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty filter result still shows one row.
        return filteredItems.size() + 1;
    }

    public final class TopViewHolder extends RecyclerView.ViewHolder {
        public final View topView;

        public TopViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.viewTop);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    topViewHeight
            );
            topView.setLayoutParams(params);
        }
    }

    public interface AppSearchListener {
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public final NotificationItemView iconView;

        public AppViewHolder(NotificationItemView itemView) {
            super(itemView);
            iconView = itemView;
            iconView.setOnClickListener(new AppClickListener(this));
        }

        final AppSearchAdapter outerAdapter() {
            return AppSearchAdapter.this;
        }
    }
}
