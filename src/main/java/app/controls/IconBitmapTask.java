/*
 * A Runnable that builds a bitmap and reports it to a Handler as message what 1. Type 0 blurs a
 * Drawable for a LockScreenController, stores the result in its blurBitmap field and then signals.
 * Any other type draws a FolderInfo's first icons into one square preview bitmap and sends it as
 * the message object. target, payload and handler must match the type, since run casts them
 * without checks.
 */
package app.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;

import app.model.AppInfo;
import app.model.FolderInfo;

public final class IconBitmapTask implements Runnable {
    public final int type;
    public final Object payload;
    public final Object target;
    public final Handler handler;

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Handler handler = this.handler;
        Object payload = this.payload;
        Object target = this.target;
        switch (type) {
            case 0:
                LockScreenController lockScreenController = (LockScreenController) target;
                Drawable drawable = (Drawable) payload;
                Context context = lockScreenController.service;
                try {
                    // Any exception while converting or blurring falls back to the bundled image
                    // below.
                    lockScreenController.blurBitmap = Make_Other.blurBitmap(Make_Other.drawableToBitmap(context, drawable), 0.2f, 30);
                } catch (Exception e) {
                    // fall back to the bundled pre-blurred wallpaper
                    lockScreenController.blurBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_wpdef_blur);
                }
                // The message carries nothing; the handler reads blurBitmap from the controller,
                // which is written before this send.
                handler.sendEmptyMessage(1);
                return;
            default:
                // folder preview: up to nine app icons laid out in a 3x3 grid
                ImageView imageView = (ImageView) target;
                FolderInfo folderInfo = (FolderInfo) payload;
                int screenWidth = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
                // The preview side is 15% of the screen width: 1080 gives 162 px, cells 35.154,
                // margin 20.736 and gap 8.1.
                int size = (screenWidth * 3) / 20;
                float sizeF = size;
                float cellSize = (21.7f * sizeF) / 100.0f;
                float margin = (12.8f * sizeF) / 100.0f;
                float gap = sizeF / 20.0f;
                Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(preview);
                // Stops at nine icons or at the end of the list; an empty folder gives a blank
                // transparent bitmap.
                for (int index = 0; index < 9 && index < folderInfo.apps.size(); index++) {
                    AppInfo appInfo = folderInfo.apps.get(index);
                    // Index 4 lands in column 1, row 1: left and top are 43.254 before the margin
                    // on a 162 px preview.
                    float left = (index % 3) * (cellSize + gap);
                    float top = (index / 3) * (cellSize + gap);
                    RectF rectF = new RectF(left + margin, top + margin, left + margin + cellSize, top + margin + cellSize);
                    // Icons with a non-zero image and an iconType other than 1 or 2 load rounded
                    // from resources; all others come from loadIcon.
                    if (appInfo.image != 0 && appInfo.iconType != 1 && appInfo.iconType != 2) {
                        canvas.drawBitmap(Make_Other.loadRoundedResourceIcon(imageView.getContext(), appInfo.image, size), null, rectF, null);
                    } else {
                        canvas.drawBitmap(appInfo.loadIcon(imageView.getContext()), null, rectF, null);
                    }
                }
                Message message = new Message();
                message.what = 1;
                message.obj = preview;
                handler.sendMessage(message);
                return;
        }
    }

    public IconBitmapTask(Object target, Object payload, Handler handler, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.handler = handler;
    }
}
