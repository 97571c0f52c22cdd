/*
 * Stateless static helpers used across the app: screen measures, rounded and gradient backgrounds,
 * fade layout transitions, bitmap loading, blurring and icon drawing, date and number text,
 * per-purpose storage folders and a location lookup. Widget sizes and the dialog corner radius
 * scale from getMinScreenSize, so they follow the screen's short side in either orientation.
 * Several methods are aliases that forward to another helper, some with reordered arguments.
 * requestCurrentLocation is the one asynchronous path: it answers later through its listener,
 * possibly after a permission prompt, instead of returning a value.
 */
package com.jaltaren.customnotification.AppUtils;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.model.AppInfo;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the whole app: screen sizes, rounded backgrounds, bitmaps, dates and
 * numbers, the app's storage folders and locations.
 */
public final class Make_Other {
    /** How long requestCurrentLocation waits for a new fix before it gives up. */
    public static final long LOCATION_TIMEOUT_MS = 30000L;

    /**
     * Static helpers only, so the class cannot be instantiated.
     */
    private Make_Other() {
    }

    // ---- screen sizes ----

    /** The shorter side of the screen in pixels (the width in portrait). */
    public static int getMinScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Pixel size {width, height} of a home widget of the given size code: 4 is the small
     * square, 8 the wide one, 16 the large square.
     */
    public static int[] computeWidgetSize(int size, Activity activity) {
        // With a short side of 1080 px, small is (int) 447.12 = 447 and wide is (int) 941.76 =
        // 941, so code 8 gives {941, 447} and code 16 gives {941, 941}; any other code, not only
        // 4, gives {447, 447}.
        float width = getMinScreenSize(activity);
        int small = (int) (width * 41.4f / 100.0f);
        int wide = (int) (width * 87.2f / 100.0f);
        if (size == 8) {
            return new int[]{wide, small};
        }
        if (size == 16) {
            return new int[]{wide, wide};
        }
        return new int[]{small, small};
    }

    // ---- backgrounds ----

    public static GradientDrawable createRoundedDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable roundedBackground(float radius, int color) {
        return createRoundedDrawable(radius, color);
    }

    /**
     * Takes (color, radius), the reverse order of roundedBackground, even though both produce the
     * same drawable.
     */
    public static GradientDrawable panelBackground(int color, float radius) {
        return createRoundedDrawable(radius, color);
    }

    /** Dialog card background: the colour with corners 4% of the screen's short side. */
    public static GradientDrawable createRoundedBackground(int color, Context context) {
        // A short side of 1080 px gives a 43.2 px corner radius.
        return createRoundedDrawable(getMinScreenSize(context) * 4.0f / 100.0f, color);
    }

    /** Bottom-sheet background: only the two top corners are rounded. */
    public static GradientDrawable createTopRoundedDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radii array holds x and y for the top-left, top-right, bottom-right and bottom-left
        // corners in that order, so only the first four entries round the top corners.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        return drawable;
    }

    /** Fills w x h with a diagonal gradient of the three colours. */
    public static void drawGradientBackground(Canvas canvas, int width, int height, int color1, int color2, int color3, Paint paint) {
        // The caller's shader is put back afterwards, so the paint can be reused for other drawing
        // unchanged.
        Shader old = paint.getShader();
        // With null positions the three colours are spread evenly from the top-left to the
        // bottom-right corner.
        paint.setShader(new LinearGradient(0, 0, width, height, new int[]{color1, color2, color3}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        paint.setShader(old);
    }

    public static LayoutTransition createLinearFadeTransition() {
        LayoutTransition transition = new LayoutTransition();
        transition.setInterpolator(LayoutTransition.APPEARING, new LinearInterpolator());
        transition.setInterpolator(LayoutTransition.DISAPPEARING, new LinearInterpolator());
        // The animators have no target because LayoutTransition applies them to each child view as
        // it appears or disappears.
        transition.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "alpha", 0.0f, 1.0f));
        transition.setAnimator(LayoutTransition.DISAPPEARING, ObjectAnimator.ofFloat(null, "alpha", 1.0f, 0.0f));
        return transition;
    }

    public static LayoutTransition createAccelerateFadeTransition() {
        LayoutTransition transition = createLinearFadeTransition();
        // Reuses the linear fade and replaces only the interpolators for disappearing, including
        // the moves of siblings that close the gap.
        transition.setInterpolator(LayoutTransition.DISAPPEARING, new AccelerateInterpolator());
        transition.setInterpolator(LayoutTransition.CHANGE_DISAPPEARING, new AccelerateInterpolator());
        return transition;
    }

    // ---- bitmaps ----

    public static Bitmap loadAssetBitmap(Context context, String path) {
        // The stream is closed either way, and a missing asset returns null; decodeStream can also
        // return null for data it cannot decode.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The drawable's own bitmap is returned, not a copy, so changes to it show wherever
            // that drawable is drawn.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report a negative value and are rendered at full
        // screen size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getScreenWidth(context);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getScreenHeight(context);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Draws the view as it is laid out now. */
    public static Bitmap captureViewBitmap(View view) {
        // Before layout the view is 0×0 and createBitmap rejects zero sizes, so at least 1×1 is
        // used, giving a blank bitmap.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Scales the bitmap down by scale and box-blurs it with the given radius (3 passes). */
    public static Bitmap blurBitmap(Bitmap source, float scale, int radius) {
        if (source == null) {
            return null;
        }
        // A 400×300 source at scale 0.25 becomes 100×75, which also makes the blur loops cheaper.
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        // The scaled bitmap is copied as mutable ARGB_8888 so that setPixels can write back into
        // it.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Each pass blurs rows from pixels into tmp and then columns from tmp back into pixels, so
        // the result always ends in pixels; three box passes approximate a Gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        // A horizontal run walks h rows of length w, and a vertical run walks w columns of length
        // h.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only real samples, so with r = 2
                // the first pixel averages 3 values rather than 5.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha from sign-extending, since it occupies the
                    // top bit.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                // Integer division truncates each channel average, which can darken the image
                // slightly over the passes.
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    /**
     * Shows the app's icon at size px: today's calendar icon for the calendar type (2), the
     * launcher's own rounded drawable when the app has one, else its picked or installed icon.
     */
    public static void setIconImage(ImageView imageView, AppInfo appInfo, int size) {
        Context context = imageView.getContext();
        // Zero or negative sizes become 1 because the bitmap calls reject them.
        size = Math.max(1, size);
        Bitmap bitmap;
        // The calendar type ignores image and redraws today's date, while a non-zero image
        // resource takes priority over loadIcon.
        if (appInfo.iconType == 2) {
            bitmap = createCalendarIcon(size, context);
        } else if (appInfo.image != 0) {
            bitmap = loadRoundedResourceIcon(context, appInfo.image, size);
        } else {
            bitmap = Bitmap.createScaledBitmap(appInfo.loadIcon(context), size, size, true);
        }
        imageView.setImageBitmap(bitmap);
    }

    public static void loadAppIcon(ImageView imageView, AppInfo appInfo, int size) {
        setIconImage(imageView, appInfo, size);
    }

    /** The drawable resource scaled to size x size with the app-icon corner radius (22.5%). */
    public static Bitmap loadRoundedResourceIcon(Context context, int resId, int size) {
        size = Math.max(1, size);
        Drawable drawable = context.getResources().getDrawable(resId, null);
        Bitmap source = Bitmap.createScaledBitmap(drawableToBitmap(context, drawable), size, size, true);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque rounded rectangle acts as a mask, and SRC_IN then keeps the icon only inside
        // it; a 192 px icon gets 43.2 px corners.
        canvas.drawRoundRect(new RectF(0, 0, size, size), size * 0.225f, size * 0.225f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return bitmap;
    }

    public static void saveBitmapAsJpeg(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Written at JPEG quality 100; a missing folder or a write error is only printed, and
            // the caller is not told.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The calendar app's icon: today's weekday in red over the day of the month, on white. */
    public static Bitmap createCalendarIcon(int size, Context context) {
        size = Math.max(1, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The same 22.5% corner radius as the resource icons, so the calendar icon matches the
        // others.
        canvas.drawRoundRect(0, 0, size, size, size * 0.225f, size * 0.225f, paint);
        Calendar calendar = Calendar.getInstance();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#ff3b30"));
        paint.setTextSize(size * 0.15f);
        // Weekday at 15% of the size with its baseline at 30%, and the day of the month in bold at
        // 50% with its baseline at 80%.
        canvas.drawText(getWeekdayCamelName(calendar.get(Calendar.DAY_OF_WEEK), context), size / 2f, size * 0.3f, paint);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.setTextSize(size * 0.5f);
        canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), size / 2f, size * 0.8f, paint);
        return bitmap;
    }

    // ---- dates and numbers ----

    /** Two digits with a leading zero: 5 gives "05". */
    public static String padTwoDigits(int value) {
        // 12 gives "12"; values of 10 and above are returned unchanged.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String formatNumber(int value) {
        // Unlike padTwoDigits this goes through the default locale's formatter, which can change
        // the digits used.
        return String.format(Locale.getDefault(), "%02d", value);
    }

    /** m:ss of a time in milliseconds; the remaining time gets a leading minus. */
    public static String formatDuration(int millis, boolean remaining) {
        // 125400 ms truncates to 125 s and gives "2:05", or "-2:05" when remaining is set.
        int seconds = millis / 1000;
        return (remaining ? "-" : "") + (seconds / 60) + ":" + padTwoDigits(seconds % 60);
    }

    /** "Wednesday, December 16" for the given time. */
    public static String formatDateLabel(Context context, long time) {
        return new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(time);
    }

    /** Short weekday name (Calendar.DAY_OF_WEEK, 1 = Sunday): "Wed". */
    public static String getDayName(int dayOfWeek, Context context) {
        return weekdayName(dayOfWeek, "EEE");
    }

    /** Full weekday name starting with a capital: "Wednesday". */
    public static String getWeekdayCamelName(int dayOfWeek, Context context) {
        String name = weekdayName(dayOfWeek, "EEEE");
        // The empty check avoids substring failing on an empty name.
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(Locale.getDefault()) + name.substring(1);
    }

    private static String weekdayName(int dayOfWeek, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Setting the weekday moves today's date within the current week; only the formatted name
        // is used, so the exact date does not matter.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    // ---- folders ----

    /** The app's storage root (its external files folder, else its internal one). */
    public static String getAppStorageRoot(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Each folder getter below maps to one subfolder of the storage root, created on first use;
     * the path is returned even if mkdirs fails.
     */
    private static String folder(Context context, String name) {
        File dir = new File(getAppStorageRoot(context), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Downloaded weather animations. */
    public static String getFolderPath(Context context) {
        return folder(context, "anim");
    }

    public static String getImageFolder(Context context) {
        return folder(context, "image");
    }

    public static String getHomeFolder(Context context) {
        return folder(context, "home");
    }

    public static String getBackgroundDir(Context context) {
        return folder(context, "background");
    }

    public static String getControlFolder(Context context) {
        return folder(context, "control");
    }

    public static String getWallpaperDir(Context context) {
        return folder(context, "wallpaper");
    }

    public static String getWallpaperLockDir(Context context) {
        return folder(context, "wallpaper_lock");
    }

    public static String getWallpaperControlDir(Context context) {
        return folder(context, "wallpaper_control");
    }

    // ---- location ----

    /** The locality of the coordinates (strings as stored), or "" when unknown. */
    public static String getCityName(Context context, String lat, String lon) {
        try {
            // The string coordinates are parsed here, so a malformed value or a geocoder error
            // lands in the catch below; getFromLocation blocks until it answers.
            List<Address> list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(Double.parseDouble(lat), Double.parseDouble(lon), 1);
            // Only the first match is used, and a match without a locality also yields "".
            if (list != null && !list.isEmpty() && list.get(0).getLocality() != null) {
                return list.get(0).getLocality();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getLocationName(Context context, String lat, String lon) {
        return getCityName(context, lat, lon);
    }

    /**
     * The current location through the LocationManager (added by WIDGETS for the weather): the
     * last known fix of the GPS or network provider, else one new fix; {lat, lon} as strings go to
     * onResult, and no permission, no enabled provider or no new fix within LOCATION_TIMEOUT_MS
     * gives onShowError. Without a location permission the system is asked for it first (Dexter);
     * a refusal gives onShowError.
     */
    public static void requestCurrentLocation(final Context context, final location.LocationResultListener listener) {
        final String fine = "android.permission.ACCESS_FINE_LOCATION", coarse = "android.permission.ACCESS_COARSE_LOCATION";
        // 0 is PERMISSION_GRANTED, so the prompt appears only when both fine and coarse are
        // denied, and either one is enough to go on.
        if (context.checkSelfPermission(fine) != 0 && context.checkSelfPermission(coarse) != 0) {
            Dexter.withContext(context).withPermissions(fine, coarse).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // If at least one permission was granted, the method runs again and now passes
                    // the check; if none was, the error callback fires.
                    if (report.getGrantedPermissionResponses().isEmpty()) {
                        listener.onShowError();
                    } else {
                        requestCurrentLocation(context, listener);
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    // The system prompt continues without showing any rationale screen of our own.
                    token.continuePermissionRequest();
                }
            }).check();
            return;
        }
        final android.location.LocationManager manager =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        try {
            // GPS is tried before network; the first enabled provider with a cached fix answers at
            // once, and otherwise the first enabled provider is kept for a live request.
            for (String name : new String[]{android.location.LocationManager.GPS_PROVIDER,
                    android.location.LocationManager.NETWORK_PROVIDER}) {
                if (!manager.isProviderEnabled(name)) {
                    continue;
                }
                android.location.Location last = manager.getLastKnownLocation(name);
                if (last != null) {
                    listener.onResult(new String[]{String.valueOf(last.getLatitude()), String.valueOf(last.getLongitude())});
                    return;
                }
                if (provider == null) {
                    provider = name;
                }
            }
            // Neither provider is enabled, so there is nothing to ask.
            if (provider == null) {
                listener.onShowError();
                return;
            }
            // Both the timeout and the updates run on the main looper, and each path cancels the
            // other, so only one of onResult and onShowError is called.
            final android.os.Handler timeout = new android.os.Handler(android.os.Looper.getMainLooper());
            final android.location.LocationListener fixListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(android.location.Location location) {
                    // Updates stop after the first fix so the listener is answered once.
                    manager.removeUpdates(this);
                    timeout.removeCallbacksAndMessages(null);
                    listener.onResult(new String[]{String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())});
                }

                @Override
                public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // A minimum time and distance of zero make the very first update count.
            manager.requestLocationUpdates(provider, 0L, 0f, fixListener, android.os.Looper.getMainLooper());
            timeout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    manager.removeUpdates(fixListener);
                    listener.onShowError();
                }
            }, LOCATION_TIMEOUT_MS);
        } catch (SecurityException e) {
            // The location calls throw SecurityException without a granted permission, and this is
            // reported as an error.
            listener.onShowError();
        }
    }
}
