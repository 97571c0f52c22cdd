package app.category;

import android.content.Context;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;

import app.cards.AppSlotView;
import app.model.AppInfo;
import app.model.ItemInfo;

/**
 * One app icon of an app library category. A tap reaches the home through the slot's touch
 * listener, and the home opens the app.
 */
public final class LibraryAppView extends AppSlotView {

    public LibraryAppView(Context context) {
        super(context);
        addView(icon, new RelativeLayout.LayoutParams(-1, -1));
    }

    @Override
    public void setApps(ItemInfo item) {
        super.setApps(item);
        if (item instanceof AppInfo) {
            int size = getResources().getDisplayMetrics().widthPixels * 15 / 100;
            Make_Other.setIconImage(icon, (AppInfo) item, size);
        }
    }
}
