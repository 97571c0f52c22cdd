/*
 * Gives every instance one regular typeface from the app's assets, whether built in code or
 * inflated from XML. Both constructors call init after the super constructor, so this font
 * replaces any typeface set by attributes.
 */
package com.jaltaren.customnotification.ViewCustom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView in the app's regular font (assets fonts/IOS_1.otf). */
public class IO_NormalText extends TextView {

    public IO_NormalText(Context context) {
        super(context);
        init();
    }

    public IO_NormalText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.otf"));
    }
}
