/*
 * Keeps its on/off value in state and redraws from it. setState, setChecked and isChecked read or
 * set that value without notifying anyone, while a tap flips it and then calls switchListener and
 * listener, in that order, with the new value.
 */
package com.jaltaren.customnotification.ViewCustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round on/off switch drawn in code: green track with the knob on the right when on, grey
 * track with the knob on the left when off. A tap flips it and tells both listeners.
 */
public class IO_SwitchIcon extends View {

    public interface OnToggleListener {
        void onToggle(boolean enabled);
    }

    public interface OnCheckedChange {
        void onCheckedChanged(boolean enable);
    }

    public OnToggleListener switchListener;
    public OnCheckedChange listener;
    public boolean state;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IO_SwitchIcon(Context context) {
        super(context);
        init();
    }

    public IO_SwitchIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before either listener is called, so both read the new
                // value, true right after turning on.
                setState(!state);
                if (switchListener != null) {
                    switchListener.onToggle(state);
                }
                if (listener != null) {
                    listener.onCheckedChanged(state);
                }
            }
        });
    }

    /** Sets the shown state without telling the listeners. */
    public void setState(boolean state) {
        this.state = state;
        invalidate();
    }

    public void setChecked(boolean checked) {
        setState(checked);
    }

    public boolean isChecked() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        // The track height is capped at 0.61 of the width and centred vertically. A 100 by 80 view
        // draws a 61 px track from y 9.5, with fully round ends of radius 30.5.
        float h = Math.min(getHeight(), w * 0.61f);
        float top = (getHeight() - h) / 2f;
        rect.set(0, top, w, top + h);
        paint.setColor(state ? Color.parseColor("#34c759") : Color.parseColor("#e9e9eb"));
        canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        // The knob is inset by h / 14, which gives radius 26.1 in that example. Its centre sits
        // 30.5 px from the left edge when off and from the right edge when on.
        float r = h / 2f - h / 14f;
        float cx = state ? w - h / 2f : h / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2f, r, paint);
    }
}
