/*
 * Lays out a horizontal row of page dots sized from the screen width and highlights one of them.
 * populateDots makes one dot per page starting at page 0. populateInnerDots skips the first and
 * last pages, so its list index i stands for page i+1. selectDot highlights dots.get(k) by list
 * index. With inner dots, a caller wanting page p must therefore pass p-1.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltaren.customnotification.R;

import java.util.ArrayList;

public final class DotIndicator extends LinearLayout {
    public final ArrayList<View> dots;
    /**
     * Both drawables can be replaced before populating; selectDot reads whatever they hold at call
     * time.
     */
    public int selectedDrawable = R.drawable.dot_select;
    public int unselectedDrawable = R.drawable.dot_gry;


    public DotIndicator(Context context) {
        super(context);
        // Orientation 0 is horizontal and gravity 17 centres the dots.
        setOrientation(0);
        setGravity(17);
        this.dots = new ArrayList<>();
    }

    public final void populateInnerDots(int pageShow, int totalPages) {
        removeAllViews();
        this.dots.clear();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // For a screen width of 1080, the gap is 15 px on each side of a dot and each dot is 20 px
        // square.
        int dotGap = (int) (((1.4f * ((float) screenWidth)) / 100.0f));
        // For totalPages 5, pages 1 to 3 get dots; 2 or fewer pages give none. A pageShow of 0 or
        // the last page highlights nothing.
        for (int index = 1; index < totalPages - 1; index++) {
            View dot = new View(getContext());
            if (index == pageShow) {
                dot.setBackgroundResource(this.selectedDrawable);
            } else {
                dot.setBackgroundResource(this.unselectedDrawable);
            }
            int dotSize = (int) ((1.9f * ((float) screenWidth)) / 100.0f);
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.setMargins(dotGap, 0, dotGap, 0);
            addView(dot, params);
            this.dots.add(dot);
        }
    }

    public final void populateDots(int pageShow, int totalPages) {
        removeAllViews();
        this.dots.clear();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int dotGap = (int) (((1.4f * ((float) screenWidth)) / 100.0f));
        // With totalPages 0 or less the row stays empty.
        for (int index = 0; index < totalPages; index++) {
            View dot = new View(getContext());
            if (index == pageShow) {
                dot.setBackgroundResource(this.selectedDrawable);
            } else {
                dot.setBackgroundResource(this.unselectedDrawable);
            }
            int dotSize = (int) ((1.9f * ((float) screenWidth)) / 100.0f);
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.setMargins(dotGap, 0, dotGap, 0);
            addView(dot, params);
            this.dots.add(dot);
        }
    }

    public final void selectDot(int pageShow) {
        // A pageShow outside the list's range leaves every dot unselected.
        for (int index = 0; index < this.dots.size(); index++) {
            if (index == pageShow) {
                this.dots.get(index).setBackgroundResource(this.selectedDrawable);
            } else {
                this.dots.get(index).setBackgroundResource(this.unselectedDrawable);
            }
        }
    }
}
