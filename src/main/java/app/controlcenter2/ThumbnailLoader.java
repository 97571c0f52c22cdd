/*
 * Background task that decodes a notification's image file, posts the bitmap to the item's
 * Handler, and may then delete the file.
 */
package app.controlcenter2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import app.notification.NotifInfo;
import utils.DeviceUtils;

import java.io.File;

public final class ThumbnailLoader implements Runnable {
    public final NotificationItemView item;
    public final NotifInfo info;
    public final Handler handler;

    public ThumbnailLoader(NotificationItemView item, NotifInfo info, Handler handler) {
        this.item = item;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public final void run() {
        NotificationItemView itemView = this.item;
        NotifInfo notif = this.info;
        // BitmapFactory.decodeFile returns null when the file is missing or can't be decoded, and
        // that null is still posted.
        Bitmap bitmap = BitmapFactory.decodeFile(notif.imagePath);
        Message message = new Message();
        message.what = 1;
        message.obj = bitmap;
        this.handler.sendMessage(message);

        // Deletion follows decoding, so the bitmap already posted no longer depends on the file.
        if (DeviceUtils.shouldDeleteImageCache(itemView.getContext())) {
            File imageFile = new File(notif.imagePath);
            if (imageFile.exists()) {
                imageFile.delete();
            }
        }
    }
}
