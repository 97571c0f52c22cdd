/*
 * Draws a slider on a canvas as a rounded track, a filled part and a round thumb, in a style
 * picked by mode. Mode 0 gives a fill with a thumb that grows while dragged, mode 1 an inset track
 * with a shadowed thumb, and mode 2 a gradient track without fill. Touches turn the finger's x
 * position into progress in 0..max and report it to ProgressListener. An optional IO_ScrollView
 * gets setIo_touchDis(false) once a gesture turns horizontal, and true when the gesture ends.
 */
package app.controlcenter2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.ViewCustom.IO_ScrollView;

public final class ProgressSlider extends View {
    public int mode = 0;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long max;

    public IO_ScrollView scrollView;

    public void setMyScrollView(IO_ScrollView scrollView){
        this.scrollView = scrollView;
    }

    public int touchMode;
    public float downX;
    public float downY;

    public ProgressSlider(final Context context) {
        super(context);

        paint.setStyle(Paint.Style.FILL);
        max = 100;
        // Starts half full on a range of 100 until setMax and setProgress are called.
        progress = 50;
        isDarkTheme = true;
    }
    public int gradientColor;
    public LinearGradient gradient;
    public void setColorSeekbar(int color){
        gradientColor = color;
        // The gradient needs the width, so before layout onDraw builds it instead. It runs from
        // colour 0 on the left to gradientColor on the right and is reused after that.
        if(getWidth() > 0) gradient = new LinearGradient(0,
                0, getWidth(),
                0, 0,
                gradientColor, Shader.TileMode.CLAMP);
        invalidate();
    }
    public long progress;

    public boolean isDarkTheme;

    public ProgressListener listener;

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // xFrom is the track's end inset: 3.1% of the shorter side outside mode 0 (33.48 px at
        // 1080) and 0 in mode 0. size, 1.1% of the shorter side, is both the track thickness and
        // its corner radius.
        float xFrom = mode != 0 ? (3.1f * Make_Other.getMinScreenSize(getContext())) / 100f : 0;
        final float size = (1.1f * Make_Other.getMinScreenSize(getContext())) / 100f;
        // Clears the shadow set for the previous frame's thumb, so the track is drawn without it.
        paint.clearShadowLayer();
        if(mode == 2){
            if(gradient == null){
                gradient = new LinearGradient(0,
                        0, getWidth(),
                        0, 0,
                        gradientColor, Shader.TileMode.CLAMP);
            }
            paint.setShader(gradient);
        }else {
            if (isDarkTheme) {
                paint.setColor(Color.parseColor("#45000000"));
            } else {
                paint.setColor(Color.parseColor("#45ffffff"));
            }
        }
        canvas.drawRoundRect(xFrom, (getHeight() - size) / 2f, getWidth() - xFrom, (getHeight() + size) / 2, size, size, paint);
        paint.setShader(null);
        paint.setColor(Color.parseColor("#008AFF"));
        // Example: width 600, progress 50 and max 100 give x = 300. x is then held between twice
        // the inset and the width less the inset.
        float progressX = ((float) getWidth() * progress) / max;
        if(progressX < 2 * xFrom) progressX = 2 * xFrom;
        else if(progressX > getWidth() - xFrom) progressX = getWidth() - xFrom;
        if (mode != 2) canvas.drawRoundRect(xFrom, (getHeight() - size) / 2f, progressX - xFrom / 2f, (getHeight() + size) / 2, size, size, paint);
        if (mode == 0) {
            // The thumb is larger while it is being dragged
            xFrom = dragging ? 3.1f * Make_Other.getMinScreenSize(getContext()) / 100f : size;
            if (progressX < xFrom) {
                progressX = xFrom;
            } else if (progressX > getWidth() - xFrom) {
                progressX = getWidth() - xFrom;
            }
        }else{
            paint.setColor(Color.parseColor("#008AFF"));
            paint.setShadowLayer(size * 2, 0, 0, Color.parseColor("#30000000"));
            // Pulls the thumb back so its shadow, twice the thickness wide, fits before the right
            // end of the track.
            if(progressX >= xFrom + (size * 2) && progressX > getWidth() - xFrom -(size * 2)){
                progressX = getWidth() - xFrom - (size * 2);
            }
        }

        canvas.drawCircle(progressX, getHeight() / 2f, xFrom, paint);
    }
@Override
public boolean onTouchEvent(final MotionEvent event) {
    final int action = event.getAction();
    if (action == MotionEvent.ACTION_UP) {
        // A lift sets progress even without a move, so a tap jumps to that spot. dragging stays
        // true while both listeners run, which makes setProgress ignore updates until the flag is
        // cleared below.
        if (!dragging) dragging = true;

        // Progress is x·max/width, cut to int and clamped to 0..max: width 500, max 200 and x 125
        // give 50.
        final long position = (int) (event.getX() * max / getWidth());
        progress = position;

        if (progress < 0) progress = 0;
        else if (progress > max) progress = max;

        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress);
        }
        if (listener != null){
            listener.onTouchReleased(this);
        }
        dragging = false;
        if(scrollView != null) scrollView.setIo_touchDis(true);
    } else if (action == MotionEvent.ACTION_CANCEL) {
        dragging = false;
        touchMode = 0;
        if(scrollView != null) scrollView.setIo_touchDis(true);
        invalidate();
    } else if (action == MotionEvent.ACTION_DOWN) {
        touchMode = 0;
        downX = event.getX();
        downY = event.getY();
    } else if (action == MotionEvent.ACTION_MOVE) {
            // Decide once per gesture whether it drags the slider or scrolls the parent
            if (touchMode == 0) {
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                // Nothing is decided until the finger passes 30 px on either axis. A mostly
                // horizontal move then makes the gesture a drag (touchMode 1); a mostly vertical
                // one leaves it to the scroll view (touchMode 2) and never changes progress.
                if (!(dx <= 30) || !(dy <= 30)) {
                    if (dx >= dy) {
                        if (scrollView != null) {
                            scrollView.setIo_touchDis(false);
                        }
                        touchMode = 1;
                    } else {
                        if (scrollView != null) {
                            scrollView.setIo_touchDis(true);
                        }
                        touchMode = 2;
                    }
                }
            } else if (touchMode == 1) {

                if (!dragging) dragging = true;

                final long position = (int) (event.getX() * max / getWidth());
                progress = position;

                if (progress < 0) progress = 0;
                else if (progress > max) progress = max;

                invalidate();
                if (listener != null) {
                    listener.onProgressChanged(this, progress);
                }
            }
    }
    return true;
}

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(long progress) {
        // Skipped during a drag so that outside updates don't move the thumb under the finger.
        if (dragging) return;

        this.progress = progress;
        invalidate();
    }

    public void setTheme(boolean darkTheme) {
        isDarkTheme = darkTheme;
        invalidate();
    }

    public long getMax() {
        return max;
    }

    public long getProgress() {
        return progress;
    }

    public void setOnSeekBarChange(ProgressListener listener) {
        this.listener = listener;
    }

    public boolean dragging;

    public interface ProgressListener {
        void onProgressChanged(View v, long progress);
        void onTouchReleased(ProgressSlider slider);
    }

}
