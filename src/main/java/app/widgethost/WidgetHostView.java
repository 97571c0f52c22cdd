package app.widgethost;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Host view of an app widget on the home screen. In edit mode (ring) and while scrolling is off
 * it keeps the touches from the widget, so the card can be dragged and the pages swiped.
 */
public class WidgetHostView extends android.appwidget.AppWidgetHostView {

    /**
     * The card that owns this widget view.
     */
    public interface TouchResultListener {
    }

    public TouchResultListener itemTouchResult;
    public boolean ring;
    public boolean scrollEna = true;

    public WidgetHostView(Context context) {
        super(context);
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public void setScrollEna(boolean scrollEna) {
        this.scrollEna = scrollEna;
    }

    public void setItemTouchResult(TouchResultListener listener) {
        this.itemTouchResult = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (ring || !scrollEna) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
