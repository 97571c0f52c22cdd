/*
 * Gives every instance one bold typeface from the app's assets, whether built in code or inflated
 * from XML. Both constructors call init after the super constructor, so this font replaces any
 * typeface set by attributes.
 */
package com.jaltaren.customnotification.ViewCustom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView in the app's bold font (assets fonts/IOS_2.ttf). */
public class IO_BoldText extends TextView {

    public IO_BoldText(Context context) {
        super(context);
        init();
    }

    public IO_BoldText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf"));
    }
}
