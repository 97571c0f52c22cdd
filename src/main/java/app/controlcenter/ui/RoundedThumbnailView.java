/*
 * Shows a tinted strip cut from an image resource. setImageRes starts a thread running
 * ResourceDecodeTask, which calls renderBitmap off the main thread. renderBitmap draws into a new
 * bitmap and posts it through handler, whose BitmapMessageCallback sets it on the main looper,
 * since the view may only be updated there.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.jaltaren.customnotification.AppUtils.Preferences;

public final class RoundedThumbnailView extends ImageView {
    public final Handler handler;

    public RoundedThumbnailView(Context context) {
        super(context);

        this.handler = new Handler(Looper.getMainLooper(), new BitmapMessageCallback(this));

        setScaleType(ScaleType.FIT_CENTER);
        setAlpha(0.98F);
    }

    public final void renderBitmap(Bitmap bitmap) {
        int cropHeight;
        int cropWidth;
        int cropY;
        // Crop a strip near the bottom of the source bitmap
        if (bitmap != null) {
            // Both insets come from the source width: for 270x480, cropHeight is 67, cropWidth 7
            // and cropY 480-7-67 = 406, giving source rect (7, 406, 263, 473). A null bitmap
            // zeroes them, and only the tint is drawn.
            cropHeight = (int) ((float) bitmap.getWidth() * 25.1F / 100.0F);
            cropWidth = (int) ((float) bitmap.getWidth() * 2.7F / 100.0F);
            cropY = bitmap.getHeight() - cropWidth - cropHeight;
        } else
            cropWidth = cropY = cropHeight = 0;
        boolean style8 = this.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("style_phone_8", false);
        // With style_phone_8 set, the output spans the full screen width, otherwise 94.7% of it;
        // height is 24.1% either way, so 1000 px gives 947x241 or 1000x241.
        int width = !style8 ? (int) (94.7F * (float) this.getResources().getDisplayMetrics().widthPixels / (float) 100) : this.getResources().getDisplayMetrics().widthPixels;
        int height = (int) (24.1F * (float) this.getResources().getDisplayMetrics().widthPixels / (float) 100);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (Preferences.isThemeLauncher(this.getContext()))
            paint.setColor(Color.parseColor("#bbbbbb"));
        else
            paint.setColor(Color.parseColor("#252525"));

        Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);

        if (!style8) {

            if (bitmap != null) {
                // The rounded rectangle acts as a mask: with SRC_IN the bitmap lands only where it
                // was drawn, so corners of radius width/13 (72 for 947) stay transparent.
                int cornerRadius = width / 13;
                RectF rectF = new RectF(0.0F, 0.0F, width, height);
                canvas.drawRoundRect(rectF, (float) cornerRadius, (float) cornerRadius, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                Rect rect = new Rect(cropWidth, cropY, bitmap.getWidth() - cropWidth, cropY + cropHeight);
                Rect dstRect = new Rect(0, 0, width, height);
                canvas.drawBitmap(bitmap, rect, dstRect, paint);

                paint.setXfermode(null);
            }

            // The same colour at alpha 90 is then laid over the image as a rounded tint.
            paint.setAlpha(90);

            RectF rectF = new RectF(0.0F, 0.0F, width, height);
            int cornerRadius = width / 13;
            canvas.drawRoundRect(rectF, (float) cornerRadius, (float) cornerRadius, paint);

        } else {

            if (bitmap != null) {
                // setFlags replaces the flags, dropping anti-alias. This branch has no rounding,
                // and drawPaint tints the whole bitmap.
                paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                Rect rect = new Rect(cropWidth, cropY, bitmap.getWidth() - cropWidth, cropY + cropHeight);
                Rect dstRect = new Rect(0, 0, width, height);
                canvas.drawBitmap(bitmap, rect, dstRect, paint);
            }

            paint.setAlpha(90);
            canvas.drawPaint(paint);
        }
        Message message = new Message();
        message.what = 1;
        message.obj = bitmap2;
        this.handler.sendMessage(message);
    }

    public void setImageRes(int resId) {
        new Thread(new ResourceDecodeTask(this, resId)).start();
    }
}
