package app.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jaltaren.customnotification.AppUtils.Make_Other;

import java.io.File;
import java.io.FileOutputStream;

/**
 * One posted notification as Service_Notification sends it to Service_Control in JSON. The field
 * names are the JSON names on both sides.
 */
public final class NotifInfo {
    public String packageName;
    public long time;
    public String title;
    public String text;
    public String key;
    public boolean isSliding;
    public String imagePath;

    /**
     * Writes the notification's icon to a PNG in the cache folder, so the receiving side can show
     * it as the card's thumbnail.
     */
    public final void setIcon(Context context, Drawable drawable, String pkg) {
        try {
            Bitmap bitmap = Make_Other.drawableToBitmap(context, drawable);
            File file = new File(context.getCacheDir(), "notif_" + pkg + "_" + System.nanoTime() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            imagePath = file.getAbsolutePath();
        } catch (Exception e) {
            imagePath = null;
        }
    }
}
