/*
 * Receives the bitmap decoded by ThumbnailLoader on the Looper of the thread that created its
 * Handler, and has Glide draw it into the item's thumbnail view, cropped and rounded.
 */
package app.controlcenter2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jaltaren.customnotification.AppUtils.Make_Other;

public final class ThumbnailHandler implements Handler.Callback {
    public final NotificationItemView item;

    public ThumbnailHandler(NotificationItemView item) {
        this.item = item;
    }

    @Override
    public final boolean handleMessage(Message message) {
        NotificationItemView buttonParent = this.item;
        // Same 8.5% size as the thumbnail view; at 1080 px that is 91 px, giving a corner radius
        // of 91*42/180 = 21.
        int iconSize = (int) (8.5f * Make_Other.getMinScreenSize(buttonParent.getContext()) / 100);
        CenterCrop centerCrop = new CenterCrop();
        RoundedCorners roundedCorners = new RoundedCorners(iconSize * 42 / 180);
        RequestOptions requestOptions = new RequestOptions();
        // Glide applies the transformations in array order: crop to the square size first, then
        // round the corners.
        RequestOptions options = (RequestOptions) ((RequestOptions) requestOptions.override(iconSize,
                iconSize))
                .transform(new Transformation[] { centerCrop, roundedCorners });
        ImageView target = buttonParent.thumbnail;
        Glide.with(target)
                .load((Bitmap) message.obj)
                .apply(options)
                .into(target);
        // Returning true tells the Handler the message is consumed.
        return true;
    }
}
