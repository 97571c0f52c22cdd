package app.gesture;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.cards.FolderItemView;
import app.dragdrop.ViewMode;
import app.model.AppInfo;

/**
 * One page of an open folder: up to nine app icons in a 3 x 3 grid, in the order of items.
 */
public final class FolderContainer extends RelativeLayout {
    public final ArrayList<FolderItemView> items = new ArrayList<>();
    public final DragSource source;

    public FolderContainer(Context context, DragSource source) {
        super(context);
        this.source = source;
    }

    /**
     * Makes the icon view of the app and attaches it; placeAppItem puts it into the order.
     */
    public FolderItemView addAppItem(AppInfo app) {
        FolderItemView itemView = new FolderItemView(getContext());
        itemView.setApps(app);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        addView(itemView, (int) (23.0F * widthPixels / 100.0F), (int) (24.4F * widthPixels / 100.0F));
        return itemView;
    }

    /**
     * Appends the icon to the order, in the folder's mode (jiggling with badges in RING), and
     * lays the page out again.
     */
    public void placeAppItem(AppInfo app, FolderItemView itemView, ViewMode mode) {
        if (itemView.getApps() != app) {
            itemView.setApps(app);
        }
        items.add(itemView);
        if (mode == ViewMode.RING) {
            itemView.enterRingState();
        }
        layoutItems();
    }

    /**
     * Moves every icon to its cell: columns start 4%, 27% and 50% of the screen width from the
     * card's left, rows 3.3%, 26.7% and 50.1% from its top.
     */
    public void layoutItems() {
        float widthPixels = getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < items.size(); i++) {
            FolderItemView itemView = items.get(i);
            float x = (4.0F + (i % 3) * 23.0F) * widthPixels / 100.0F;
            float y = (3.3F + (i / 3) * 23.4F) * widthPixels / 100.0F;
            itemView.moveTo(x, y, itemView.getParent() != null && itemView.getVisibility() == VISIBLE);
        }
    }

    public ArrayList<FolderItemView> getArrApps() {
        return items;
    }
}
