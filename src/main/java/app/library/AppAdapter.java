/*
 * RecyclerView adapter that lists apps in the app library, one ActionRowView per app. Each row
 * shows the app's icon, its label and its category name. Tapping a row opens a category picker for
 * that app through the owning AppLibraryView. The apps and categories lists are held by reference,
 * so changes the caller makes appear after the next notify.
 */
package app.library;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import drawing.ClockImages;
import app.model.AppInfo;
import com.jaltaren.customnotification.AppModel.Mdl_Category;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import ui.dialogs.CategoryPickerDialog;
import ui.settings.ActionRowView;
import ui.settings.LayoutClickListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppAdapter extends RecyclerView.Adapter {
    
    /**
     * A tap casts this to AppLibraryView, so any other implementation fails with
     * ClassCastException when a row is clicked.
     */
    public final AppSelectionListener owner;
    public final ArrayList<AppInfo> apps;
    public final ArrayList<Mdl_Category> categories;
    
    public AppAdapter(ArrayList<AppInfo> apps_, ArrayList<Mdl_Category> categories_, AppSelectionListener owner_) {
        apps = apps_;
        owner = owner_;
        categories = categories_;
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActionRowView itemView = ((AppViewHolder) holder).card;
        AppInfo appInfo = apps.get(position);
        // Integer math: 10% of the screen width, for example 1080 * 10 / 100 = 108 px.
        int phys = (itemView.getResources().getDisplayMetrics().widthPixels * 10) / 100;
        // Type 1 draws a clock icon whose second argument is phys * 42 / 180, which is 25.2 for
        // 108 px. Type 2 draws a calendar icon, and any other type uses the app's own icon.
        switch (appInfo.iconType) {
            case 1:
            itemView.icon.setImageBitmap(ClockImages.createIcon(itemView.getContext(), phys, phys * 42.0f / 180.0f));
            break;
            case 2:
            itemView.icon.setImageBitmap(Make_Other.createCalendarIcon(phys, itemView.getContext()));
            break;
            default:
            Make_Other.setIconImage(itemView.icon, appInfo, phys);
            break;
        }
        String str = appInfo.customLabel;
        // An empty or null custom label falls back to the app's own label.
        if (str == null || str.isEmpty()) {
            itemView.subtitleText.setText(appInfo.label);
        } else {
            itemView.subtitleText.setText(appInfo.customLabel);
        }
        Iterator<Mdl_Category> iterator = categories.iterator();
        // The first category whose id equals the app's category names the row. If none matches,
        // titleText is not set here and keeps whatever the view already showed.
        while (iterator.hasNext()) {
            Mdl_Category category = iterator.next();
            if (category.getCategory() == appInfo.category) {
                itemView.titleText.setText(category.getName());
                break;
            }
        }
    }
    
    @Override
    public final int getItemCount() {
        return apps.size();
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(new ActionRowView(parent.getContext()));
    }
    
    public interface AppSelectionListener {
        
    }
    
    public final class AppViewHolder extends RecyclerView.ViewHolder {
        
        public final ActionRowView card;
        
        public AppViewHolder(ActionRowView layout) {
            super(layout);
            card = layout;
            layout.setLayoutClick(new LayoutClickListener() {
                @Override
                public final void onLayoutClick() {
                    AppViewHolder holder = AppViewHolder.this;
                    AppAdapter adapter = AppAdapter.this;
                    AppAdapter.AppSelectionListener l = adapter.owner;
                    // The position is read at click time, so the app picked is the one currently
                    // laid out at this row.
                    AppInfo appInfo = adapter.apps.get(holder.getLayoutPosition());
                    AppLibraryView activity = (AppLibraryView) l;
                    // The dialog gets the library's category list, the app's current category as
                    // the selection, and a callback that keeps the view and the app.
                    new CategoryPickerDialog(activity.getContext(), activity.categories, appInfo.category, new CategoryPickCallback(activity, appInfo)).show();
                }
            });
        }
    }
}
