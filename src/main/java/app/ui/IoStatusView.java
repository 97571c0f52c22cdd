/*
 * Draws four rounded bars of rising height across its width and paints the first level of them
 * white. A level of 0 or less leaves all four dim; 4 or more lights them all.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Four rising signal bars; the first level bars are white, the rest dim.
 */
public final class IoStatusView extends View {
    public int level;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IoStatusView(Context context) {
        super(context);
    }

    public void setIoStatus(int level) {
        this.level = level;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float barWidth = w / 5.5f;
        // Four bars and three gaps fill the width exactly: at w=110 each bar is 20 and each gap
        // 10.
        float gap = (w - barWidth * 4) / 3f;
        for (int i = 0; i < 4; i++) {
            paint.setColor(i < level ? Color.WHITE : Color.parseColor("#50ffffff"));
            float left = i * (barWidth + gap);
            // Bar i reaches (i+1)/4 of the height, so the last bar is full height.
            float top = h - h * (i + 1) / 4f;
            canvas.drawRoundRect(left, top, left + barWidth, h, barWidth / 3, barWidth / 3, paint);
        }
    }
}
