package app.category;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;

import app.cards.AppSlotView;
import app.model.AppInfo;

import java.util.ArrayList;

/**
 * The fourth place of an app library category that holds more than three apps: the next four apps
 * as small icons. A tap makes the home open the category's full grid.
 */
public final class CategoryFolderView extends AppSlotView {
    public final ImageView[] smallIcons = new ImageView[4];
    public ArrayList<AppInfo> arr = new ArrayList<>();
    public String category;

    public CategoryFolderView(Context context) {
        super(context);
        // The taps land on the full-size click icon, which lies transparent over the small icons.
        addView(icon, new RelativeLayout.LayoutParams(-1, -1));
        for (int i = 0; i < 4; i++) {
            smallIcons[i] = new ImageView(context);
            addView(smallIcons[i]);
        }
    }

    /** Shows apps 3 to 6 of the category as a 2 x 2 grid of small icons in a cell of size px. */
    public void setData(String category, ArrayList<AppInfo> apps, int size) {
        this.category = category;
        this.arr = apps;
        int half = size / 2;
        int small = half * 80 / 100;
        for (int i = 0; i < 4; i++) {
            ImageView view = smallIcons[i];
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(small, small);
            params.setMargins((i % 2) * half + (half - small) / 2, (i / 2) * half + (half - small) / 2, 0, 0);
            view.setLayoutParams(params);
            if (i + 3 < apps.size()) {
                Make_Other.setIconImage(view, apps.get(i + 3), small);
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(INVISIBLE);
            }
        }
        icon.bringToFront();
    }

    public String getCategory() {
        return category;
    }

    public ArrayList<AppInfo> getArr() {
        return arr;
    }
}
