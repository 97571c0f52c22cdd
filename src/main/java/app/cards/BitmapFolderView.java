/*
 * A folder slot that, for a single app, draws a generated calendar bitmap instead of the app's
 * icon, while folders and empty slots go through FolderItemView as usual. setSpinning(true)
 * redraws the same bitmap, and false leaves it alone.
 */
package app.cards;

import android.content.Context;
import android.graphics.Bitmap;

import com.jaltaren.customnotification.AppUtils.Make_Other;

public final class BitmapFolderView extends FolderItemView {
    public BitmapFolderView(Context context) {
        super(context);
    }

    @Override
    public final void setSpinning(boolean highlight) {
        if (highlight) {
            // The bitmap side is 15% of screen width, for example 162 px on 1080 px.
            int childSize = getResources().getDisplayMetrics().widthPixels * 15 / 100;
            Context ctx = getContext();
            Bitmap icnCal = Make_Other.createCalendarIcon(childSize, ctx);
            icon.setImageBitmap(icnCal);
        }
    }

    @Override
    public void setApps(app.model.ItemInfo apps) {
        // Single apps skip the parent's setApps, so the count badge is not refreshed here.
        if (apps instanceof app.model.AppInfo) {
            this.apps = apps;
            label.setText(apps.label);
            int childSize = getResources().getDisplayMetrics().widthPixels * 15 / 100;
            Context ctx = getContext();
            Bitmap icnCal = Make_Other.createCalendarIcon(childSize, ctx);
            icon.setImageBitmap(icnCal);
        } else {
            super.setApps(apps);
        }
    }
}
