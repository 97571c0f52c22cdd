/*
 * Builds the volume popup as a LevelBar filling the whole frame, seeded with the current music
 * volume as a percent of the stream maximum. Each touch on the bar recomputes a percent from the
 * finger height. The listener installed here converts that percent back to a volume index, applies
 * it to STREAM_MUSIC and updates touching. LevelBar itself only stores, draws and reports the
 * percent; all audio work lives in that listener.
 */
package sliders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;

/**
 * The volume window shown for a moment after a volume key: a tall rounded bar filled to the music
 * volume in percent. Dragging it sets the volume; touching is true meanwhile.
 */
public final class VolumeSlider extends FrameLayout {
    public final AudioManager audioManager;
    public final LevelBar progressView;
    public boolean touching;

    public VolumeSlider(Context context) {
        super(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        progressView = new LevelBar(context);
        progressView.setListener(new LevelBar.Listener() {
            @Override
            public void onLevel(int progress, boolean down) {
                // touching is true for down and move events and false once the up or cancel event
                // arrives.
                touching = down;
                setMusicVolume(audioManager, progress);
            }
        });
        addView(progressView, -1, -1);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // This is an integer percent: volume 7 of max 15 gives 700 / 15 = 46. A max of 0 falls
        // back to 0 instead of dividing by zero.
        progressView.setProgress(max > 0 ? 100 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0);
    }

    public static void setMusicVolume(AudioManager audioManager, int percent) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The percent is mapped back to an index with rounding: 46 percent of 15 is 6.9, which is
        // set as 7. Flags 0 means no system volume UI is shown for the change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(percent * max / 100f), 0);
    }

    /**
     * Vertical level bar in percent, filled white from the bottom, with a speaker icon near its
     * foot. Also the volume tile of the control panel.
     */
    public static final class LevelBar extends FrameLayout {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public int progress;
        public Listener listener;

        public interface Listener {
            void onLevel(int progress, boolean touching);
        }

        public LevelBar(Context context) {
            super(context);
            // FrameLayout skips onDraw unless this is cleared, and onDraw is what paints the bar.
            setWillNotDraw(false);
            ImageView icon = new ImageView(context);
            icon.setImageResource(R.drawable.icon_vol_up);
            icon.setColorFilter(Color.GRAY);
            // The icon's edge is a fourteenth of the smaller screen side, and the icon sits half
            // its own size above the bottom.
            int size = Make_Other.getMinScreenSize(context) / 14;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = size / 2;
            addView(icon, params);
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        public void setProgress(int progress) {
            // Keeps progress within 0..100 whatever is passed in, since the finger can move above
            // or below the bar during a drag.
            this.progress = Math.max(0, Math.min(100, progress));
            invalidate();
        }

        public int getProgress() {
            return progress;
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float radius = Math.min(w, h) / 4f;
            canvas.save();
            android.graphics.Path clip = new android.graphics.Path();
            clip.addRoundRect(0, 0, w, h, radius, radius, android.graphics.Path.Direction.CW);
            // Both rectangles are clipped to a rounded outline whose corner radius is a quarter of
            // the shorter side.
            canvas.clipPath(clip);
            paint.setColor(Color.parseColor("#70000000"));
            canvas.drawRect(0, 0, w, h, paint);
            paint.setColor(Color.WHITE);
            // The fill rises from the bottom: at height 400 and progress 25, the white rectangle
            // starts at y = 300.
            canvas.drawRect(0, h - h * progress / 100f, w, h, paint);
            canvas.restore();
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (getHeight() > 0) {
                // Computes the finger's height above the bottom as a percent of the bar height; y
                // 100 on a 400 px bar gives 75. Values outside the bar are clamped by setProgress.
                setProgress((int) ((getHeight() - event.getY()) * 100 / getHeight()));
            }
            boolean down = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            if (listener != null) {
                // The listener receives the clamped progress, not the raw touch value.
                listener.onLevel(progress, down);
            }
            return true;
        }
    }
}
