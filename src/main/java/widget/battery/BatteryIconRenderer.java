/*
 * Builds a 512×512 battery icon bitmap from the current battery state and an AvatarStyle. It
 * paints a background from an image file or a three-colour gradient, then a round avatar or a
 * fallback asset, a ring showing the charge level, and the percentage text. When not charging, the
 * background goes straight onto the icon and the icon is clipped to rounded corners. When
 * charging, the background is held back, a flash badge is cut into the icon, and the icon is then
 * laid over a fresh background on a second bitmap before the same rounded clip. One Paint is
 * reused for every step, so its style, colour and transfer mode are reset between draws.
 */
package widget.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.jaltaren.customnotification.AppUtils.Make_Other;

import format.NumberFormatter;

import app.widgetdata.AvatarStyle;

public final class BatteryIconRenderer {
    public static Bitmap render(Context context, AvatarStyle avatarStyle) {
        Bitmap roundAvatar;
        BatteryState batteryState = readBatteryState(context);
        Bitmap icon = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        Bitmap bitmap = null;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        boolean charging = batteryState.charging;
        String backgroundPath = avatarStyle.imageBackground;
        // While charging, the icon keeps a transparent background so that the area the flash
        // cut-out erases later shows the background drawn underneath it on the second bitmap.
        if (!charging) {
            // decodeFile returns null for a file it cannot read or decode, so an empty, missing or
            // unreadable path all fall back to the gradient.
            Bitmap selectedImage = (backgroundPath == null || backgroundPath.isEmpty()) ? null : BitmapFactory.decodeFile(avatarStyle.imageBackground);
            if (selectedImage != null) {
                // A null source rect scales the whole image to fill the 512 square, without
                // keeping its aspect ratio.
                canvas.drawBitmap(selectedImage, null, new Rect(0, 0, 512, 512), null);
            } else {
                Make_Other.drawGradientBackground(canvas, 512, 512, avatarStyle.color1, avatarStyle.color2, avatarStyle.color3, paint);
            }
        }
        // Crop the avatar image to a circle
        if (avatarStyle.avatar != null && !avatarStyle.avatar.isEmpty()) {
            Bitmap avatarSource = BitmapFactory.decodeFile(avatarStyle.avatar);
            if (avatarSource != null) {
                // The mask bitmap matches the source size, and the circle's radius is half the
                // width, so the circle is sized by the width and centred on a non-square image.
                Bitmap circle = Bitmap.createBitmap(avatarSource.getWidth(), avatarSource.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas avatarCanvas = new Canvas(circle);
                Paint avatarPaint = new Paint();
                Rect rect = new Rect(0, 0, avatarSource.getWidth(), avatarSource.getHeight());
                avatarPaint.setAntiAlias(true);
                avatarCanvas.drawARGB(0, 0, 0, 0);
                avatarPaint.setColor(-12434878);
                avatarCanvas.drawCircle(avatarSource.getWidth() / 2.0f, avatarSource.getHeight() / 2.0f, avatarSource.getWidth() / 2.0f, avatarPaint);
                // With SRC_IN, avatar pixels are kept only where the circle was painted, so only
                // the circle's coverage matters and not its colour.
                avatarPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                avatarCanvas.drawBitmap(avatarSource, rect, rect, avatarPaint);
                roundAvatar = circle;
            } else {
                roundAvatar = null;
            }
        } else {
            roundAvatar = null;
        }
        // The fallback square 40..270 matches the ring's outer edge (155 ± 115). The avatar's
        // 42..268 square runs just inside that edge, so the ring drawn next covers the avatar's
        // rim.
        if (roundAvatar == null) {
            canvas.drawBitmap(Make_Other.loadAssetBitmap(context, "image/assphone.png"), null, new Rect(40, 40, 270, 270), null);
        } else {
            canvas.drawBitmap(roundAvatar, null, new Rect(42, 42, 268, 268), null);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(25.0f);
        int level = batteryState.level;
        // Below 100 a full track circle is drawn first and a coloured arc over it. Exactly 100
        // gets one full circle in the top band's colour instead.
        if (level != 100) {
            paint.setColor(Color.parseColor("#a9aaae"));
            canvas.drawCircle(155.0f, 155.0f, 102.5f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Colour bands: under 20, 20–39, 40–77, and 78 or more.
            if (level < 20) {
                paint.setColor(Color.parseColor("#ea4e3d"));
            } else if (level < 40) {
                paint.setColor(Color.parseColor("#e4ab41"));
            } else if (level < 78) {
                paint.setColor(Color.parseColor("#bbe441"));
            } else {
                paint.setColor(Color.parseColor("#65c466"));
            }
            // Progress arc starting at the top, 3.6 degrees per percent
            Path arcPath = new Path();
            // The oval 52.5..257.5 has radius 102.5 around (155,155), the same as the track. For
            // example, level 45 sweeps 162° clockwise from the top. forceMoveTo=true starts a new
            // contour instead of joining the path's origin.
            arcPath.arcTo(new RectF(52.5f, 52.5f, 257.5f, 257.5f), -90.0f, ((level * 36.0f) / 10.0f), true);
            canvas.drawPath(arcPath, paint);
        } else {
            paint.setColor(Color.parseColor("#65c466"));
            canvas.drawCircle(155.0f, 155.0f, 102.5f, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3.0f);
        paint.setColor(avatarStyle.colorText);
        paint.setTextSize(140.0f);
        if (avatarStyle.font != null && !avatarStyle.font.isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + avatarStyle.font));
        }
        // The baseline at y=442 puts the text below the ring, whose outer edge ends at y=270.
        canvas.drawText(NumberFormatter.format(level, "%"), 40.0f, 442.0f, paint);
        // Only the alpha of this colour matters, because the paint is next used for the DST_IN
        // mask.
        paint.setColor(-16777216);
        if (!charging) {
            paint.setAlpha(255);
            // Clip the icon to rounded corners
            try {
                // The corner radius is height/10, which is 51.2 px for 512. DST_IN keeps icon
                // pixels only inside the rounded rectangle. If the mask cannot be allocated, the
                // icon is returned with square corners.
                Bitmap mask = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_4444);
                float radius = mask.getHeight() / 10.0f;
                new Canvas(mask).drawRoundRect(0.0f, 0.0f, mask.getWidth(), mask.getHeight(), radius, radius, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
                paint.setXfermode(null);
            } catch (OutOfMemoryError ignored) {
            }
            return icon;
        }
        // A charge of 100 or more selects the alternate flash asset.
        if (level < 100) {
            bitmap = Make_Other.loadAssetBitmap(context, "image/assflash.png");
        } else {
            bitmap = Make_Other.loadAssetBitmap(context, "image/assflash_green.png");
        }
        Bitmap flashClear = Make_Other.loadAssetBitmap(context, "image/assflash_clear.png");
        // DST_OUT erases the icon wherever the clear asset is opaque, inside the 40×40 box at
        // (135,35)–(175,75) over the top of the ring. The flash is then drawn into that gap
        // without blending.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(flashClear, null, new Rect(135, 35, 175, 75), paint);
        canvas.drawBitmap(bitmap, null, new Rect(135, 35, 175, 75), null);
        // The background is drawn first on this second bitmap and the icon on top, so the erased
        // badge area shows the background.
        Bitmap result = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);
        // The transfer mode must be cleared before the paint is handed to the gradient call, or
        // the gradient would be drawn with DST_OUT.
        paint.setXfermode(null);
        if (backgroundPath == null || backgroundPath.isEmpty()) {
            bitmap = null;
        } else {
            bitmap = BitmapFactory.decodeFile(avatarStyle.imageBackground);
        }
        if (bitmap != null) {
            resultCanvas.drawBitmap(bitmap, null, new Rect(0, 0, 512, 512), null);
        } else {
            Make_Other.drawGradientBackground(resultCanvas, 512, 512, avatarStyle.color1, avatarStyle.color2, avatarStyle.color3, paint);
        }
        resultCanvas.drawBitmap(icon, 0.0f, 0.0f, null);
        paint.setAlpha(255);
        try {
            Bitmap resultMask = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_4444);
            float resultRadius = resultMask.getHeight() / 10.0f;
            new Canvas(resultMask).drawRoundRect(0.0f, 0.0f, resultMask.getWidth(), resultMask.getHeight(), resultRadius, resultRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            resultCanvas.drawBitmap(resultMask, 0.0f, 0.0f, paint);
            paint.setXfermode(null);
            // Both paths return the composite; if the mask allocation fails, its corners stay
            // square.
            return result;
        } catch (OutOfMemoryError ignored) {
            return result;
        }
    }

    /**
     * A null receiver only returns the last sticky BATTERY_CHANGED intent without registering
     * anything. The level becomes level×100/scale, computed in float and truncated, so 2 of 3
     * gives 66 and 37 of 50 gives 74.
     */
    public static BatteryState readBatteryState(Context context) {
        int level;
        boolean charging = false;
        int scale = 100;
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra("status", -1);
            // 2 = charging, 5 = full
            if (status == 2 || status == 5) {
                charging = true;
            }
            level = batteryIntent.getIntExtra("level", -1);
            scale = batteryIntent.getIntExtra("scale", -1);
        } else {
            // With no intent, the state is 100% and not charging.
            level = 100;
        }
        return new BatteryState(charging, (int) ((float) (level * 100) / scale));
    }
}
