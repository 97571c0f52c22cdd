/*
 * Draws a filled grey disc and over it a smaller disc in the current colour, both centred, so the
 * grey shows as a ring one tenth of the radius wide.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.jaltaren.customnotification.AppUtils.Preferences;

/** Round swatch of the label colour (Preferences.getLabelColor), with a thin grey ring. */
public final class ColorPreviewView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color;

    public ColorPreviewView(Context context) {
        super(context);
        // Starts from the saved label colour; setColor later changes only this preview.
        color = Preferences.getLabelColor(context);
    }

    public void setColor(int color) {
        this.color = color;
        // invalidate makes onDraw run again with the new colour.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 100×80 view the radius is 40 and the ring 4, so the coloured disc has radius 36.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float ring = radius / 10f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - ring, paint);
    }
}
