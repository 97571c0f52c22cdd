package app.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.jaltaren.customnotification.AppDB.Data.App_Data;

/**
 * A launchable activity. label is the installed label and customLabel the one the user set
 * (shown first when not empty); iconType 1 draws a clock icon, 2 a calendar icon, other values
 * the app's icon or the picture at iconPath; image is the launcher's own drawable for the app (0
 * for none).
 */
public class AppInfo extends ItemInfo {
    public String packageName;
    public String className;
    public String customLabel;
    public int iconType;
    public String iconPath;
    public int category;
    public int image;
    public Drawable icon;
    public UserHandle user;
    public boolean isSystem;
    public int badgeCount;

    public AppInfo() {
    }

    /**
     * Built from a saved entry: identity, the user's label and the icon choice.
     */
    public AppInfo(App_Data appData) {
        this.packageName = appData.apppkg;
        this.className = appData.appcName;
        this.customLabel = appData.applabel;
        this.iconPath = appData.apppathIcon;
        this.iconType = appData.appIconChng;
    }

    /**
     * The icon as a bitmap: the picked picture when iconPath is set and readable, else the app's
     * icon (loaded from the package manager when not loaded yet).
     */
    public Bitmap loadIcon(Context context) {
        if (this.iconPath != null && !this.iconPath.isEmpty()) {
            Bitmap picked = BitmapFactory.decodeFile(this.iconPath);
            if (picked != null) {
                return picked;
            }
        }
        Drawable drawable = this.icon;
        if (drawable == null) {
            try {
                drawable = context.getPackageManager().getApplicationIcon(this.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                drawable = context.getPackageManager().getDefaultActivityIcon();
            }
            this.icon = drawable;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
