/*
 * Settings panel that lists installed apps with their categories. The constructor builds a
 * RecyclerView and a fixed category table, with ids 0 to 7 plus -1 for undefined. setAllApp
 * attaches an AppAdapter on its first call and only refreshes it after that.
 */
package app.library;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppInfo;
import com.jaltaren.customnotification.AppModel.Mdl_Category;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;
import ui.settings.CameraPresenter;

import java.util.ArrayList;
import java.util.Collections;

public final class AppLibraryView extends CameraPresenter implements AppAdapter.AppSelectionListener {
    
    /**
     * Read by CategoryClickListener.
     */
    public static final int DEFAULT_CATEGORY;
    
    public final ArrayList<Mdl_Category> categories;
    public AppAdapter adapter;
    public final RecyclerView recyclerView;
    
    static {
        DEFAULT_CATEGORY = 0;
    }
    
    public AppLibraryView(MainActivity activity) {
        super(activity);
        setOnClickListener(new CategoryClickListener());
        setTitle(R.string.applibrary);
        ViewGroup group = addGroup(4);
        recyclerView = new RecyclerView(activity);
        group.addView(recyclerView, -1, -1);
        categories = new ArrayList<>();
        categories.add(new Mdl_Category(0, activity.getString(R.string.game)));
        categories.add(new Mdl_Category(1, activity.getString(R.string.audio)));
        categories.add(new Mdl_Category(2, activity.getString(R.string.video)));
        categories.add(new Mdl_Category(3, activity.getString(R.string.image)));
        categories.add(new Mdl_Category(4, activity.getString(R.string.social)));
        categories.add(new Mdl_Category(5, activity.getString(R.string.news)));
        categories.add(new Mdl_Category(6, activity.getString(R.string.maps)));
        categories.add(new Mdl_Category(7, activity.getString(R.string.productivity)));
        // The id -1 is the category for apps that fit none of the others; AppAdapter matches rows
        // to these entries by id.
        categories.add(new Mdl_Category(-1, activity.getString(R.string.undefined)));
    }
    
    public void setAllApp(ArrayList<AppInfo> list) {
        RecyclerView.Adapter adapter_ = adapter;
        // Only the first call takes the list. Later calls ignore their argument and just notify,
        // so new data must be placed in the list passed first.
        if (adapter_ == null) {
            // AppComparator rates every pair as equal, and Collections.sort is stable, so the
            // order is unchanged.
            Collections.sort(list, new AppComparator());
            adapter = new AppAdapter(list, categories, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            adapter_.notifyDataSetChanged();
        }
    }
}
