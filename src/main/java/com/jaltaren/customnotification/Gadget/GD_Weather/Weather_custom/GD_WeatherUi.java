/*
 * Shows a weather icon over an animated background built from PNG frames stored on disk. update
 * draws the icon and passes this view as the name callback. onNameResult then starts a worker
 * thread running WeaHandName, which decodes the named folder's frames and signals a Handler whose
 * callback runs WeaHand on the thread that made it. WeaHand attaches and starts the animation, and
 * screenOnOff pauses or resumes it. setSize must run before update or WeaHand, since both use
 * ivIcon.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather.Weather_custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelWeather;
import com.jaltaren.customnotification.Gadget.GD_Weather.Weather_Utils.GD_GetWeatherData;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class GD_WeatherUi extends RelativeLayout implements GD_GetWeatherData.NameAnimResult {

    /**
     * animationDrawable is the one being filled by the worker thread; currentDrawable is the one
     * attached to viewBg and driven by screenOnOff.
     */
    private AnimationDrawable animationDrawable, currentDrawable;
    private String animFolderName;
    private ImageView ivIcon;
    /**
     * True from the start of a load until WeaHand runs; while it is set, onNameResult drops new
     * names instead of queueing them.
     */
    private boolean loadingAnim;
    private int widgetSize;
    private final android.widget.ImageView viewBg;

    public GD_WeatherUi(Context context) {
        super(context);
        viewBg = new ImageView(context);
        viewBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(viewBg, -1, -1);
    }

    /**
     * Runs on the Handler's thread once loading ends, and returns true so the message counts as
     * handled.
     */
    public boolean WeaHand() {
        loadingAnim = false;
        if (!Preferences.isWeatherAnimated(getContext())) {
            animationDrawable = null;
            animFolderName = null;
            return true;
        }
        // animFolderName is set in onNameResult before the loader starts, so it is non-null here.
        if (animFolderName.equals("cloud")){
            ivIcon.setBackgroundColor(Color.parseColor("#20000000"));
        }else {
            ivIcon.setBackgroundColor(Color.TRANSPARENT);
        }
        if (animationDrawable != null) {
            currentDrawable = animationDrawable;
            try {
                viewBg.setImageDrawable(animationDrawable);
                // The start is posted so it runs on the view's thread after the drawable has been
                // set.
                viewBg.post(new GD_WeatherRun(currentDrawable));
            } catch (OutOfMemoryError e) {
                currentDrawable = null;
                animationDrawable = null;
                ivIcon.setBackgroundColor(Color.TRANSPARENT);
                animFolderName = null;
            }
        } else {
            // No frames were decoded; clearing the name lets a later request for the same folder
            // retry.
            animFolderName = null;
        }
        return true;
    }

    /**
     * Runs on the worker thread. Frames go into animationDrawable, which WeaHand reads only after
     * message 1 arrives. Example: a folder with 30 readable PNGs gives a looping animation of 30 ×
     * 45 = 1350 ms.
     */
    public void WeaHandName(Handler handler) {
        int duration = 45;
        if (animFolderName.equals("cloud")||(animFolderName.equals("thunderstorm"))){
            // With 30 frames, a "cloud" or "thunderstorm" loop lasts 2100 ms.
            duration = 70;
        }
        String path = Make_Other.getFolderPath(getContext()) + "/" + animFolderName;
        File dir = new File(path);
        if (!dir.exists()) {
            // Every exit path sends message 1, because WeaHand is the only place loadingAnim is
            // cleared.
            handler.sendEmptyMessage(1);
            return;
        }
        String[] files = dir.list();
        if (files == null || files.length == 0) {
            handler.sendEmptyMessage(1);
            return;
        }
        // Frame numbers may lack zero padding (sun_2, sun_10), so shorter names sort first.
        Arrays.sort(files, Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));

        try {
            for (String f : files) {
                // Any name containing ".png" counts; files that fail to decode are skipped, and
                // the remaining frames keep their order.
                if (f.contains(".png")) {

                    Bitmap bmp = BitmapFactory.decodeFile(path + "/" + f);
                    if (bmp != null) {
                        if (animationDrawable == null) {
                            animationDrawable = new AnimationDrawable();
                            animationDrawable.setOneShot(false);
                        }
                        animationDrawable.addFrame(new BitmapDrawable(getResources(), bmp), duration);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            animationDrawable = null;
        }
        handler.sendEmptyMessage(1);
    }


    /**
     * Callback that update hands to GD_GetWeatherData. It starts a load only when animation is
     * enabled and the name differs from the current folder.
     */
    @Override
    public void onNameResult(String name) {
        if (loadingAnim) return;
        if (Preferences.isWeatherAnimated(getContext())) {
            if (animFolderName == null || !animFolderName.equals(name)) {
                animFolderName = name;
                if (currentDrawable != null && currentDrawable.isRunning()) {
                    currentDrawable.stop();
                }
                // The old animation is stopped and detached before decoding begins, so the
                // background stays empty while loading.
                viewBg.setImageResource(0);
                currentDrawable = null;
                animationDrawable = null;
                loadingAnim = true;
                // The Handler is created here on the calling thread, so that thread needs a
                // Looper, and WeaHand later runs on it.
                new Thread(new GD_WeatherThread(this, new Handler(new GD_WeatherHandler(this)))).start();
            }
        }
    }

    public void screenOnOff(boolean on) {
        if (currentDrawable != null) {
            if (on) {
                if (!currentDrawable.isRunning()) {
                    currentDrawable.start();
                }
            } else {
                if (currentDrawable.isRunning()) {
                    currentDrawable.stop();
                }
            }
        }
    }

    public void setSize(ImageView ivIcon, int widgetSize) {
        this.ivIcon = ivIcon;
        this.widgetSize = widgetSize;
        addView(ivIcon, new LayoutParams(-1, -1));
        update();
    }

    public void update() {
        // Turning animation off stops and detaches the background; the folder name is cleared only
        // if a drawable was attached.
        if (!Preferences.isWeatherAnimated(getContext())) {
            ivIcon.setBackgroundColor(Color.TRANSPARENT);
            viewBg.setImageResource(0);
            if (currentDrawable != null) {
                if (currentDrawable.isRunning()) {
                    currentDrawable.stop();
                }
                currentDrawable = null;
                animFolderName = null;
            }
        }
        GD_ModelWeather weather = Preferences.getWeatherData(getContext());
        // A widgetSize of 4 or 8 picks its own bitmap variant, and any other value uses the third.
        // This view is the name callback in each case.
        if (widgetSize == 4) {
            ivIcon.setImageBitmap(GD_GetWeatherData.getBmWeather(getContext(), weather, viewBg, GD_WeatherUi.this));
        } else if (widgetSize == 8) {
            ivIcon.setImageBitmap(GD_GetWeatherData.getBmWeather2(getContext(), weather, viewBg, GD_WeatherUi.this));
        } else {
            ivIcon.setImageBitmap(GD_GetWeatherData.getBmWeather3(getContext(), weather, viewBg, GD_WeatherUi.this));
        }
    }

    /**
     * Returns viewBg's background, not the animation, which is set as its image.
     */
    public Drawable getBgDrawable() {
        return viewBg.getBackground();
    }

}
